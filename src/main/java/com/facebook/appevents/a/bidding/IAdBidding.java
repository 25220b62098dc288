/*
 * Win and loss notices carry the price as a float; bidQueryPrice returns nothing.
 */
package com.facebook.appevents.a.bidding;

/**
 * An adapter that takes part in bidding: its load results can be dropped once its bid is over.
 */
public interface IAdBidding {
    void destructCallback();

    void bidQueryPrice();

    void notifyWin(float price);

    void notifyLoss(float price);
}
