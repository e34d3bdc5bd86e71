/*
 * Keeps named values in one hashtable, each stored as a two-slot array holding the declared type
 * and the value. Keys are dotted paths, so the key listings treat the text before each period as a
 * level: they keep keys starting with "key." and, when not deep, cut each key at its next period.
 * getSubtree hands out a Restriction view that prefixes every key and forwards to the outer model.
 * Reads and writes through a subtree therefore land in the same hashtable as the parent.
 */
package com.cyvovex.util;

import java.util.Hashtable;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * Default implementation of a typed data model.
 */

public class DefaultTypedDataModel implements TypedDataModel
{
    private static final long serialVersionUID = 7998235238196200579L;

    private Hashtable<String, Object> data;

    {
        data = new Hashtable<String, Object>();
    }

    /**
     * Sets the value of the data at the given key. The data is of the given
     * type; if this type is a primitive type, the type is stored as null.
     */

    public void put(String key, Class<?> type, Object value)
    {
        // The type must be non-null, since isPrimitive() is called on it; for a primitive type
        // such as int.class, getClass later returns null.
        if(type.isPrimitive()) type = null;
        // Wrapping in an array lets a null value be stored; a bare null cannot go into a
        // Hashtable.
        data.put(key, new Object[] { type, value });
    }

    public Class<?> getClass(String key)
    {
        // Checking containsKey first separates a missing key, which throws, from a key whose
        // stored value is null.
        if(!data.containsKey(key)) throw new TypedDataException("No data for key=" + key);
        final Object[] arr = (Object[])data.get(key);
        return (Class<?>)arr[0];
    }

    @SuppressWarnings("unchecked")
    public <Type> Type get(String key)
    {
        if(!data.containsKey(key)) throw new TypedDataException("No data for key=" + key);
        final Object[] arr = (Object[])data.get(key);

        // Because of erasure this cast is not checked here; a wrong type fails with
        // ClassCastException where the caller assigns the result.
        final Type ret = (Type)arr[1];

        return ret;
    }

    public boolean containsKey(String key)
    {
        return data.containsKey(key);
    }

    public boolean remove(String key)
    {
        final boolean ret;
        // The result tells the caller whether the key existed before removal.
        if(!data.containsKey(key)) ret = false; else
        {
            data.remove(key);
            ret = true;
        }

        return ret;
    }

    public String[] getKeys()
    {
        // Enumerate all possible keys
        final TreeSet<String> set = new TreeSet<String>();
        // Hashtable locks on itself, so holding this lock keeps other calls from changing the map
        // while its key set is copied.
        synchronized(data)
        {
            set.addAll(data.keySet());
        }

        // Return them
        return set.toArray(new String[set.size()]);
    }

    public String[] getSubkeys(String key, boolean deep)
    {
        final String prefix;
        // A null or empty key gives an empty prefix, which every key matches.
        if(key == null || key.length() <= 0) prefix=""; else prefix = key + ".";

        // Enumerate all possible keys
        final TreeSet<String> set = new TreeSet<String>();
        synchronized(data)
        {
            // Example: with keys "a.b.c" and "a.d", a shallow getSubkeys("a") cuts "a.b.c" at the
            // period found at index 3, giving "a.b", and keeps "a.d". The TreeSet sorts the
            // results and merges duplicates. The key "a" alone is not returned.
            for(final String k : data.keySet()) if(k.startsWith(prefix))
            {
                String k2;
                if(deep) k2= k; else {
                    // Consume the remainder of the string up to the next period
                    final int n = k.indexOf(".", prefix.length());
                    if(n < 0) k2= k; else k2= k.substring(0, n);
                }

                set.add(k2);
            }
        }

        // Return them
        return set.toArray(new String[set.size()]);
    }

    public TypedDataModel getSubtree(String key)
    {
        TypedDataModel ret;
        // An empty key returns this model itself rather than a view.
        if(key == null || key.length() == 0) ret= this; else
        ret = new Restriction(key);
        return ret;
    }

    public Map<String, Object> toMap()
    {
        return toMap(new TreeMap<String, Object>());
    }

    public Map<String, Object> toMap(Map<String, Object> map)
    {
        for(final String key : data.keySet())
        {
            // Only the values are copied, not the stored types; the default TreeMap orders the
            // keys.
            final Object val = get(key);
            map.put(key, val);
        }

        return map;
    }

    /**
     * Returns a string representation of the model. Each key is on a separate
     * line, followed by its type in brackets, a colon and its value.
     */

    @Override
    public String toString()
    {
        final StringBuffer sb = new StringBuffer();
        final String[] keys = getKeys();
        for(int i = 0; i < keys.length; i += 1)
        {
            sb.append(keys[i]);
            sb.append(" [");
            // This is the String overload declared above, not Object.getClass(); primitive types
            // print as "null".
            sb.append(getClass(keys[i]));
            sb.append("]: ");
            // The cast fixes the generic return type so that append(Object) is chosen.
            sb.append((Object)get(keys[i]));
            sb.append("\n");
        }

        return sb.toString();
    }
    
    /**
     * put, get, getClass, containsKey, remove and the key listings are forwarded to the outer model
     * with the prefix added.
     */
    private class Restriction extends DefaultTypedDataModel
    {
        private static final long serialVersionUID = 125439556056097245L;

        private String prefix;
        
        public Restriction(String prefix)
        {
            this.prefix = prefix;
        }
        
        private String translateKey(String key)
        {
            // Example: with prefix "a", "b" becomes "a.b" and "" becomes "a", the entry at the
            // prefix itself.
            if(key.length()>0) key = prefix + "." + key; else key=prefix;
            return key;
        }
        
        @Override
        public void put(String key, Class<?> type, Object value)
        {
            DefaultTypedDataModel.this.put(translateKey(key), type, value);
        }

        @Override
        public Class<?> getClass(String key)
        {
            return DefaultTypedDataModel.this.getClass(translateKey(key));
        }

        @Override
        public <Type>Type get(String key)
        {
            return DefaultTypedDataModel.this.get(translateKey(key));
        }
        
        @Override
        public boolean containsKey(String key)
        {
            return DefaultTypedDataModel.this.containsKey(translateKey(key));
        }

        @Override
        public boolean remove(String key)
        {
            return DefaultTypedDataModel.this.remove(translateKey(key));
        }
        
        @Override
        public String[] getKeys()
        {
            // Lists every key under the prefix at any depth, relative to the prefix.
            return getSubkeys("", true);
        }
        
        @Override
        public String[] getSubkeys(String key, boolean deep)
        {
            final String[] keys = DefaultTypedDataModel.this.getSubkeys(translateKey(key), deep);
            // n skips the prefix and its period, so "a.b.c" is trimmed to "b.c".
            int i, n = prefix.length()+1;
            
            // Trim results
            for(i=0;i<keys.length;i+=1) {
                final String ch = keys[i];
                
                if(ch.startsWith(prefix)) {
                    keys[i] = ch.substring(n);
                }
            }
            
            return keys;
        }
        
        @Override
        public TypedDataModel getSubtree(String key)
        {
            // A nested subtree becomes a single view on the outer model with the joined prefix,
            // such as "a.b".
            return DefaultTypedDataModel.this.getSubtree(translateKey(key));
        }
        
        @Override
        public Map<String, Object> toMap()
        {
            return toMap(new TreeMap<String, Object>());
        }

        @Override
        public Map<String, Object> toMap(Map<String, Object> map)
        {
            // Uses this view's own key list, so the map keys are relative to the prefix.
            for(final String key : getKeys()) map.put(key, get(key));
            return map;
        }
    }
}
