package com.cyvovex.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public final class CopyUtils
{
    /**
     * Only static methods; no instances.
     */
    private CopyUtils()
    {
    }

    /**
     * Make a hard-copy of a Serializable object. This is done by copying the
     * object into a byte stream and copying it back out again.
     * 
     * @param obj the object
     * @return a deep copy of the object
     */

    public static final <Type extends Serializable>Type deepCopy(Type obj)
    {
        // Write the object to a byte stream
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try
        {
            // Every object reachable from obj must be Serializable; otherwise the
            // NotSerializableException is wrapped here. Transient fields come back with default
            // values.
            new ObjectOutputStream(out).writeObject(obj);
        }
        catch(IOException e)
        {
            throw new RuntimeException("Unable to copy object", e);
        }

        // Read it back
        final ByteArrayInputStream in = new ByteArrayInputStream(out.toByteArray());
        try
        {
            // Enum constants come back as the same instances rather than copies.
            final Object dup = new ObjectInputStream(in).readObject();

            @SuppressWarnings("unchecked")
            final Type ret = (Type)dup;

            return ret;
        }
        catch(ClassNotFoundException e)
        {
            throw new RuntimeException("Unable to copy object: class not found", e);
        }
        catch(IOException e)
        {
            throw new RuntimeException("Unable to copy object: format is corrupt", e);
        }
    }
}
