// Stand-in for iFlytek MSC's SpeechSynthesizer, written from the app's calls. It keeps the one
// synthesizer and the parameters the app sets. The speech engine (iFlytek's service and its
// component) is not on this device, so startSpeaking answers as MSC does then: 21001, component
// not installed, and nothing is spoken.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    public static final int ERROR_COMPONENT_NOT_INSTALLED = 21001;

    private static SpeechSynthesizer instance;

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechSynthesizer() {
    }

    /** Makes the synthesizer and reports the start to the listener on the main thread. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context,
                                                                   final InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return instance;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    /** "params" with a null value clears every parameter; a null value removes one. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        return ERROR_COMPONENT_NOT_INSTALLED;
    }

    public void stopSpeaking() {
    }

    public boolean destroy() {
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
