package cn.bmob.v3;

/**
 * Stand-in for the Bmob cloud SDK, which no registry serves: queries run over the local tables
 * that BmobQuery reads, so there is nothing to connect to here.
 */
public class Bmob {

	public static void initialize(BmobConfig config) {
	}
}
