package com.cyvovex.share.json;

import com.cyvovex.share.io.OutputStreamProvider;
import com.cyvovex.share.json.binding.JSONBindingFactory;
import com.cyvovex.share.json.binding.OutputContext;

import java.io.IOException;

/**
 * Marshals an object into JSON.</p>
 *
 * This object does not hold state, it may be used concurrently.
 */
public class JSONMarshaller {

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
     * Write JSON representation to an output stream
     *
     * @param object
     *            object to marshal
     * @param out
     *            output stream provider to write to
     * @throws JSONException on marshalling error
     */
    public void marshal(final Object object, final OutputStreamProvider out) {
        JSONWriter jsonWriter = null;
        try {
            try {
                // The writer always encodes UTF-8, whatever the caller's stream expects.
                jsonWriter = new JSONWriter(out.openOutputStream(), "UTF-8");
                // An IOException is wrapped in JSONException. Other runtime exceptions from
                // binding pass through unchanged.
                marshalInternal(object, jsonWriter);
                jsonWriter.close();
            } catch (final IOException ex) {
                throw new JSONException("Cannot marshal object", ex);
            }
        } finally {
            try {
                // If openOutputStream failed, jsonWriter is still null. The resulting exception is
                // caught here along with close failures, so the original exception is the one that
                // propagates.
                jsonWriter.close();
            } catch (final Exception e) {
                // Silently ignore
            }
            try {
                // postClose runs even when the write or close failed, and its IOException is
                // dropped.
                out.postClose();
            } catch (final IOException e) {
                // We've done all we can
            }
        }
    }

    protected void marshalInternal(final Object object, final JSONWriter out) throws IOException {
        // A fresh OutputContext per call keeps per-write state out of this object.
        final OutputContext ctx = new OutputContext(this.bindingFactory, out);
        ctx.writeObject(object);
    }

}
