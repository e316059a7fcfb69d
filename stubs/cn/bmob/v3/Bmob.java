package cn.bmob.v3;

/**
 * Stand-in for the Bmob cloud SDK, which no registry serves: queries run over the local tables
 * that BmobQuery reads.
 */
public class Bmob {

	private static BmobConfig config;

	public static void initialize(BmobConfig bmobConfig) {
		config = bmobConfig;
	}
}
