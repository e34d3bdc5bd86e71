package com.cyvovex.share.json.binding;

import com.cyvovex.share.json.JSONToken;
import com.cyvovex.share.json.UnexpectedTokenException;

import java.io.IOException;
import java.util.Collection;

/**
 * This base class simplifies the process of creating a JSON
 * input binding for a Collection or List class
 * 
 * 
 */
public abstract class AbstractListInputBinding implements IJSONInputBinding
{
    /**
     * reads a JSON array into a Collection
     * by repeatedly invoking {@link #readElement(InputContext, Class,
     * Collection, int)} to read each element in a JSON array
     * The concrete subclass of AbstractListInputBinding determines the
     * intended members type of the collection
     * 
     */
    @Override
    public Object input( InputContext ctx, Class<?> type ) throws IOException 
    {
        // The collection is created before the '[' is checked, so a failing newInstance throws
        // before any token is consumed.
        Collection<Object> list = newInstance( type );

        // States: 0 reads '[', 1 reads ']' or an element, 2 reads ']' or ','. The state++ at the
        // bottom of the loop advances after every case.
        int state = 0;
        // Zero-based position of the element being read. For [a,b,c], readElement sees 0, 1 and 2.
        int index = 0;
        states: while( true ) 
        {
            switch( state ) {
                case 0: // expect [ 
                    JSONToken token = ctx.next();
                    if( token != JSONToken.ARRAY_OPEN ) throw new UnexpectedTokenException( "'['", token );
                    break;
                case 1: // maybe expect ]
                    token = ctx.next();
                    // State 1 is re-entered after each comma, so a ']' right after ',' also ends
                    // the array: [1,] reads as [1].
                    if( token == JSONToken.ARRAY_CLOSE ) break states;
                    // not an empty array: return last token to stream
                    ctx.pushBack( token );
                    // readElement must consume exactly one value, leaving ',' or ']' as the next
                    // token.
                    readElement( ctx, type, list, index );
                    break;
                case 2: // expect ] or ,
                    token = ctx.next();
                    if( token == JSONToken.ARRAY_CLOSE ) break states;
                    if( token != JSONToken.ELEMENT_SEPARATOR ) throw new UnexpectedTokenException( "','", token );
                    state = 0; // back to state = 1
                    // index counts commas, so it always equals the number of elements already
                    // read.
                    index++;
                    break;
            }
            state++;
        }
        // Do some ugly type coercion of the returned object.
        // type hint is needed to let it convert the collection
        // into the most desired return type (array or set)
        return postConvert( type, list );
    }

    /**
     * Creates a new Collection able to contain values of the desired type
     * 
     * @param type
     *            The target object type
     */
    protected abstract Collection<Object> newInstance( Class<?> type );

    /**
     * Scans an element between square brackets [ ] and deserializes it
     * (the element itself) by using the context
     * 
     * @param ctx
     *            The input context
     * @param type
     *            The target object type
     * @param list
     *            The collection that will be filled with elements
     * @param index
     *            The current element index in collection
     * @exception IOException
     *                If an I/O error occurs
     */
    protected abstract void readElement( InputContext ctx, Class<?> type, Collection<Object> list, int index )
            throws IOException;

    /**
     * Does something interesting with the collection (i.e. call toArray method
     * with correct parameters), just before returning control to the
     * {@link #input(InputContext, Class)} method caller
     * 
     * @param type
     *            The target object type
     * @param list
     *            The collection that will be filled with elements.
     */
    protected abstract Object postConvert( Class<?> type, Collection<Object> list );
}
