package com.cyvodex.ad;

import com.callara.displaysdk.coresdkdisplay.util.a.i;
import com.callara.displaysdk.coresdkdisplay.util.a.l;
import com.callara.displaysdk.coresdkdisplay.vast.n;

import org.w3c.dom.Node;

/**
 * Class representing single Viewabilty Metric event.
 * Metrics are dived int consumable and non consumable groups.
 */
public class TrackingEvent implements kn3 {

    public static final String TAG = "Bn3";

    public String eventName;
    public String eventValue;
    public boolean consumable;

    public TrackingEvent(String name, String value) {
        this.eventName = name;
        this.eventValue = value;
        // Consumability is fixed once, at construction, from the event name.
        this.consumable = isConsumableEvent(name);
    }

    /**
     * Check if given metric event can be consumed only once
     * or if it can be called multiple times
     *
     * @param eventName metric event name
     * @return true if event can be consumable, false otherwise
     */
    private boolean isConsumableEvent(String eventName) {
        l event = l.enumValueFromEventName(eventName);
        // The consumable set is checked first, so a name in both sets counts as consumable.
        if (l.CONSUMABLE_EVENTS.contains(event)) {
            return true;
        }
        if (l.NON_CONSUMABLE_EVENTS.contains(event)) {
            return false;
        } else {
            // Names in neither set are logged and treated as non-consumable, so they may fire more
            // than once.
            Fm3.a().c(TAG, "Event " + eventName + " is neither consumable nor nonconsumable! It has been assumed as non consumable.");
            return false;
        }
    }

    /**
     * Create {@link TrackingEvent} instance from {@link Node} parsed from XML
     *
     * @param node parsed XML node
     * @return tracking event, or null if the node's event is not supported
     */
    @Yt2
    public static TrackingEvent fromXmlNode(Node node) {
        String name = node.getNodeName();
        l event = l.enumValueFromEventName(name);
        // Unsupported node names yield null, so callers must check the result.
        if (l.SUPPORTED_EVENTS.contains(event)) {
            // Trimmed so whitespace and line breaks around the text in the XML do not enter the
            // value.
            String value = node.getTextContent().trim();
            return new TrackingEvent(name, value);
        }
        return null;
    }

    /**
     * Create {@link TrackingEvent} instance from {@link n} and set is as {@link l#VIEWABLE}
     *
     * @param metric Viewability metric
     * @return Tracking event or null
     */
    @Yt2
    public static TrackingEvent fromMetric(n metric) {
        i metricEvent = i.enumValueFromMetricName(metric.a());
        if (i.VIEWABILITY_METRICS.contains(metricEvent)) {
            // Every viewability metric becomes a VIEWABLE event, keeping the metric's value from
            // e().
            return new TrackingEvent(l.VIEWABLE.toString(), metric.e());
        }
        return null;
    }

    @Override
    @os2
    public String a() {
        return eventName;
    }

    @Override
    @os2
    public String e() {
        return eventValue;
    }

    @Override
    public boolean f() {
        return consumable;
    }
}
