/*
 * Passes every message it receives to a single MessageReceiver given at construction, and reports
 * that receiver's type and string form as its own. receive goes through forward, so overriding
 * forward changes where messages go.
 */
package com.cyvodex.ad;

public class DelegatingWrapper extends BaseComponent implements MessageReceiver {
    /**
     * Public and reassignable, so each call uses whichever receiver the field holds at that
     * moment.
     */
    public MessageReceiver delegate;

    public DelegatingWrapper(MessageReceiver delegate) {
        this.delegate = delegate;
    }

    public void forward(Message data) {
        this.delegate.receive(data);
    }

    public MessageReceiver getDelegate() {
        return this.delegate;
    }

    @Override
    public int getType() {
        return this.delegate.getType();
    }

    @Override
    public void receive(Message data) {
        this.forward(data);
    }

    @Override
    public String toString() {
        return this.delegate.toString();
    }
}
