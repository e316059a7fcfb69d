package cn.bmob.v3;

/**
 * Stand-in for the base of every Bmob table row: the creation time that queries order by, filled
 * in by BmobQuery.
 */
public class BmobObject {

	private String createdAt;
}
