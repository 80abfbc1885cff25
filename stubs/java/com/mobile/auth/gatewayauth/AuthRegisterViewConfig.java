// Stand-in for com.mobile.auth.gatewayauth.AuthRegisterViewConfig (Aliyun one-click phone sign-in SDK):
// a view the app adds to the sign-in page, where it goes and its click handler.
package com.mobile.auth.gatewayauth;

public class AuthRegisterViewConfig {
    private final int rootViewId;
    private final CustomInterface customInterface;

    private AuthRegisterViewConfig(Builder builder) {
        rootViewId = builder.rootViewId;
        customInterface = builder.customInterface;
    }

    public int getRootViewId() {
        return rootViewId;
    }

    public CustomInterface getCustomInterface() {
        return customInterface;
    }

    public static class Builder {
        private int rootViewId;
        private CustomInterface customInterface;

        public Builder setRootViewId(int rootViewId) {
            this.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            this.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return new AuthRegisterViewConfig(this);
        }
    }
}
