/*
 * Empty interface extending the base worker interface; it adds no methods.
 */
package com.tordeno.dev.raz0r;

interface Facebook_RazorNativeWorkerInterface extends RazorNativeWorkerInterface {

}
