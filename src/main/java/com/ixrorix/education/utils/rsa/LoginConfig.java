/*
 * Holds a fixed Base64-encoded RSA public key string as a constant for other code to read.
 */
package com.ixrorix.education.utils.rsa;

public class LoginConfig {
    //RSA公钥
    public final static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCZoQqjOZEDV0eIFu0IQB8io6qE\n" +
            "yToTR7utzDae86SsRSSOhvHbdFNCdShLUa34y4MYC9uBWfxtOLyPjnP2SJtFhLS1\n" +
            "JROC0wKsgAaHWWayVJDBAU6yg+SMjfeXQoShGWuKOUVHRAy/BR3JAqlvVUk2+aJR\n" +
            "eznsgUP0wKNSvSeTDwIDAQAB";


}
