// Stand-in for the iFlytek speech SDK's InitListener: told the engine's start-up code (0 = success).
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
