package com.tordeno.dev.raz0r;

/**
 * The IAPBase that Subscription extends.
 */
public abstract class SubscriptionBase extends IAPBase
{
}
