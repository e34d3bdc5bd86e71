package io.fabric.sdk.android;

/**
 * Stand-in for a Fabric kit (no registry serves Fabric): something Fabric.with can start.
 */
public abstract class Kit
{
}
