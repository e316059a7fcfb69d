package cn.bmob.v3;

import android.content.Context;

/**
 * Stand-in for the Bmob SDK's settings: the application id and connect timeout that the app sets.
 */
public class BmobConfig {

	final Context context;
	final String applicationId;
	final int connectTimeout;

	private BmobConfig(Builder builder) {
		context = builder.context;
		applicationId = builder.applicationId;
		connectTimeout = builder.connectTimeout;
	}

	public static class Builder {
		private final Context context;
		private String applicationId;
		private int connectTimeout;

		public Builder(Context context) {
			this.context = context.getApplicationContext();
		}

		public Builder setApplicationId(String applicationId) {
			this.applicationId = applicationId;
			return this;
		}

		public Builder setConnectTimeout(int connectTimeout) {
			this.connectTimeout = connectTimeout;
			return this;
		}

		public BmobConfig build() {
			return new BmobConfig(this);
		}
	}
}
