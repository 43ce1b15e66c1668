package common;

/**
 * One analytics event parameter. GameUtils.logEvent takes the key as a String and the value as an
 * Integer or a String.
 */
public class AnalyticsParam {
    public final Object key;
    public final Object value;

    public AnalyticsParam(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
}
