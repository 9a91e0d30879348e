// Stand-in for the LeanCloud storage SDK (cn.leancloud.AVException).
package cn.leancloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}
