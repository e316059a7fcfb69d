package cn.bmob.v3.datatype;

/**
 * Stand-in for a file kept in Bmob's storage: its name and the address it is served from.
 */
public class BmobFile {

	private String filename;
	private String url;

	public String getFileUrl() {
		return url;
	}
}
