// Stand-in for the iFlytek speech SDK, which is not rebuilt: an error of a speech request.
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
