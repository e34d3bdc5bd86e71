package com.cyvovex.share.json.binding;

import java.io.IOException;

/**
 * Interface to all output bindings
 * An 'output binding' 'binds' Java objects to the JSON Output System
 * 
 * 
 */
public interface IJSONOutputBinding
{
    /**
     * Implementations differ on null: some write JSON null, others cast or dereference it.
     */
    public void output( OutputContext context, Object object ) throws IOException;
}
