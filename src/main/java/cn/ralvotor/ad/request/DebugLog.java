package cn.ralvotor.ad.request;

/**
 * The Class DebugLog.
 * 
 */
public class DebugLog {
    public static void log(Object message) {
    }
}
