// Stand-in for the iFlytek speech SDK, which is not rebuilt: told when the synthesizer is ready.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
