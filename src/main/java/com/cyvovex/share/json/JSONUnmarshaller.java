package com.cyvovex.share.json;

import com.cyvovex.share.io.InputStreamProvider;
import com.cyvovex.share.io.PushBackReader;
import com.cyvovex.share.json.binding.InputContext;
import com.cyvovex.share.json.binding.JSONBindingFactory;

import java.io.IOException;

/**
 * Unmarshal an object from JSON.</p>
 *
 * This object does not hold state, it may be used concurrently.
 */
public class JSONUnmarshaller {

    private JSONBindingFactory bindingFactory = JSONBindingFactory.getDefaultFactory();

    /**
     * Access the binding factory used to bind objects to JSON
     *
     * @return the binding factory used to bind objects to JSON
     */
    public JSONBindingFactory getBindingFactory() {
        return this.bindingFactory;
    }

    /**
     * Set the binding factory used to bind objects to JSON
     *
     * @param factory
     *            the factory to set
     */
    public void setBindingFactory(final JSONBindingFactory factory) {
        this.bindingFactory = factory;
    }

    /**
     * Read JSON representation from an input stream
     *
     * @param in
     *            input stream to read
     * @param type
     *            the type of object to unmarshal
     * @throws JSONException
     *             on unmarshalling error
     */
    public Object unmarshal(final InputStreamProvider in, final Class<?> type) {
        Object result;
        try {
            // The reader is not closed here. Only postClose runs in the finally block.
            final PushBackReader reader = new PushBackReader(in.openInputStream(), "UTF-8");
            final JSONTokenizer tokenizer = new JSONTokenizer(reader);
            result = unmarshalInternal(tokenizer, type);
        } catch (final IOException ex) {
            // An IOException from opening or reading is wrapped in JSONException. Parse exceptions
            // from the tokenizer propagate as thrown.
            throw new JSONException("Cannot unmarshal object", ex);
        } finally {
            try {
                // postClose runs whether or not unmarshalling succeeded, and its own IOException
                // is dropped.
                in.postClose();
            } catch (final IOException e) {
                // We've done all we can
            }
        }
        return result;
    }

    protected Object unmarshalInternal(final JSONTokenizer in, final Class<?> type) throws IOException {
        // A new InputContext is created per call, so this object holds only the factory.
        final InputContext ctx = new InputContext(this.bindingFactory, in);
        final Object obj = ctx.readObject(type);
        return obj;
    }

}
