package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob SDK's settings. The local tables need neither the application id nor a
 * connect timeout, so the builder only takes them.
 */
public class BmobConfig {

	public static class Builder {

		public Builder(Context context) {
		}

		public Builder setApplicationId(String applicationId) {
			return this;
		}

		public Builder setConnectTimeout(int connectTimeout) {
			return this;
		}

		public BmobConfig build() {
			return new BmobConfig();
		}
	}
}
