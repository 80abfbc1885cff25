// Stand-in for com.mobile.auth.gatewayauth.AuthUIConfig (Aliyun one-click phone sign-in SDK): the look
// of the SDK's sign-in page (colours, title, agreement links, logo and checkbox).
package com.mobile.auth.gatewayauth;

/**
 * Keeps twelve sign-in page settings, read back from the builder it was made from; the SDK's
 * builder has many more, such as the number, slogan and sign-in button.
 */
public class AuthUIConfig {
    private final Builder b;

    private AuthUIConfig(Builder builder) {
        b = builder;
    }

    public boolean isLightColor() {
        return b.lightColor;
    }

    public int getStatusBarColor() {
        return b.statusBarColor;
    }

    public int getNavColor() {
        return b.navColor;
    }

    public int getNavTextColor() {
        return b.navTextColor;
    }

    public String getNavText() {
        return b.navText;
    }

    public String getAppPrivacyOneName() {
        return b.privacyOneName;
    }

    public String getAppPrivacyOneUrl() {
        return b.privacyOneUrl;
    }

    public String getAppPrivacyTwoName() {
        return b.privacyTwoName;
    }

    public String getAppPrivacyTwoUrl() {
        return b.privacyTwoUrl;
    }

    public boolean isLogoHidden() {
        return b.logoHidden;
    }

    public boolean isPrivacyState() {
        return b.privacyState;
    }

    public boolean isCheckboxHidden() {
        return b.checkboxHidden;
    }

    public static class Builder {
        private boolean lightColor;
        private int statusBarColor;
        private int navColor;
        private int navTextColor;
        private String navText;
        private String privacyOneName;
        private String privacyOneUrl;
        private String privacyTwoName;
        private String privacyTwoUrl;
        private boolean logoHidden;
        private boolean privacyState;
        private boolean checkboxHidden;

        public Builder setLightColor(boolean lightColor) {
            this.lightColor = lightColor;
            return this;
        }

        public Builder setStatusBarColor(int color) {
            this.statusBarColor = color;
            return this;
        }

        public Builder setNavColor(int color) {
            this.navColor = color;
            return this;
        }

        public Builder setNavTextColor(int color) {
            this.navTextColor = color;
            return this;
        }

        public Builder setNavText(String navText) {
            this.navText = navText;
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            this.privacyOneName = name;
            this.privacyOneUrl = url;
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            this.privacyTwoName = name;
            this.privacyTwoUrl = url;
            return this;
        }

        public Builder setLogoHidden(boolean logoHidden) {
            this.logoHidden = logoHidden;
            return this;
        }

        public Builder setPrivacyState(boolean privacyState) {
            this.privacyState = privacyState;
            return this;
        }

        public Builder setCheckboxHidden(boolean checkboxHidden) {
            this.checkboxHidden = checkboxHidden;
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(this);
        }
    }
}
