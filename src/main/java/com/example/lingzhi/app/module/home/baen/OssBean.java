/*
 * Carries temporary upload credentials nested as reply → DataBean → CredentialsBean, holding a key
 * id, a key secret and a security token. Each is read through a getter only. data or credentials
 * is null when not filled, so check each level before reading.
 */
package com.example.lingzhi.app.module.home.baen;

/**
 * Reply of /oss/ossAccessAuth: temporary credentials for uploading files.
 */
public class OssBean {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public static class CredentialsBean {
            private String accessKeySecret;
            private String accessKeyId;
            private String securityToken;

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public String getSecurityToken() {
                return securityToken;
            }
        }
    }
}
