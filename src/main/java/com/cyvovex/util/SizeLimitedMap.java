package com.cyvovex.util;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedSet;

/**
 * A thread-safe wrapper around a pluggable backing map.
 *
 * This class keeps the number of entries inside a certain range and removes
 * the lowest scored entries when it grows too large. This class wraps a
 * backing map which is specified at construction time.
 *
 * Note that this map does not do nor act on changed read/write hit ratio.
 * It will only respond to the fact that the population is causing it
 * to grow OVER the target size specified.
 */
@SuppressWarnings({ "unused","serial" })
public class SizeLimitedMap<KeyType,ValueType> implements Map<KeyType,ValueType> {

    /**
     * The backing map containing the actual KV pairs.
     */
    protected Map<KeyType,ValueType>
            backingMap = null;

    /**
     * The score map, acting as the scoring/sorting mechanism.
     * Its head entry is removed first when the backingMap
     * becomes oversize.
     */
    private ValueSortedMap<KeyType,Integer>
            scoringMap = null;

    /**
     * The algorithm we use to score inserted/read values from the backing map.
     */
    private ScoreAlgorithm
            scoreAlgorithm = null;

    /**
     * The number of elements to hold in the backing map.
     */
    private int
            size;

    // size is the maximum entry count. The given backing map is used directly as storage.
    public SizeLimitedMap( Map<KeyType,ValueType> backingMap, ScoreAlgorithm algo, int size ) {
        this.backingMap = backingMap;
        // Scores sort in ascending order, so the first key of the ordered set has the lowest score
        // and is evicted first.
        this.scoringMap = new ValueSortedMap<KeyType,Integer>( new Comparator<Integer>() {
            public int compare( Integer i1 , Integer i2 ) {
                // Explicit comparison avoids the overflow that subtracting two ints can produce.
                return( i1.intValue() < i2.intValue() ? -1 : (i1.intValue() > i2.intValue() ? 1 : 0) );
            }
        } );

        this.scoreAlgorithm = algo;
        this.size = size;
    }

    /**
     * Convenience method to create a SizeLimitedMap with the <code>LRUScoreAlgorithm</code>.
     */
    public static <K1,V1> SizeLimitedMap<K1,V1> createLRUMap( int size ) {
        return( new SizeLimitedMap<K1,V1>( new HashMap<K1,V1>() , new LRUScoreAlgorithm() , size ) );
    }

    /**
     * Returns the ScoreAlgorithm defined on
     * construction of this map.
     */
    public ScoreAlgorithm getScoreAlgorithm() {
        return( scoreAlgorithm );
    }

    // Methods marked synchronized lock this map. The delegating readers lock backingMap
    // instead.
    public synchronized void clear() {
        backingMap.clear();
        scoringMap.clear();
    }

    public boolean containsKey( Object key ) {
        synchronized( backingMap ) {
            return( backingMap.containsKey( key ) );
        }
    }

    public boolean containsValue( Object value ) {
        synchronized( backingMap ) {
            return( backingMap.containsValue( value ) );
        }
    }

    public boolean isEmpty() {
        synchronized( backingMap ) {
            return( backingMap.isEmpty() );
        }
    }

    // Returns a live view of the backing map. The lock ends on return, so iterating the view
    // happens outside it. A key removed through the view loses its score too.
    public Set<Map.Entry<KeyType,ValueType>> entrySet() {
        synchronized( backingMap ) {
            return( new RemovalNotifyingSet<Map.Entry<KeyType,ValueType>>( backingMap.entrySet() ) {
                protected void removing( Map.Entry<KeyType,ValueType> entry ) {
                    scoringMap.remove( entry.getKey() );
                }
            } );
        }
    }

    public Set<KeyType> keySet() {
        synchronized( backingMap ) {
            return( new RemovalNotifyingSet<KeyType>( backingMap.keySet() ) {
                protected void removing( KeyType key ) {
                    scoringMap.remove( key );
                }
            } );
        }
    }

    public synchronized ValueType get( Object key ) {
        @SuppressWarnings("unchecked")
        ValueType value = backingMap.get( key );
        // A missing key and a null value both return null without touching the score.
        if( value == null )
            value = null;
        else
            updateScore( (KeyType)key , value , false );

        return( value );
    }

    public synchronized ValueType put( KeyType key , ValueType value ) {
        ValueType previous = backingMap.put( key , value );
        // The score is updated only after pruning. A key new to the map has no score yet, so it
        // cannot be chosen for eviction by this call.
        attemptPrune();
        // Make sure the element is still in the map..
        if( !backingMap.containsKey( key ) )
            throw new RuntimeException( "After pruning, can't find the element we just " +
                                        "added ("+key+" => "+value+")" );
        // Update the score..
        updateScore( key , value , true );

        return( previous );
    }

    /**
     * Check to determine if we need to prune the map and do so.
     */
    private void attemptPrune() {
        int n;

        try {
            do {
                // The loop runs until the map is within size, or until the scoring map runs out
                // and first() throws NoSuchElementException. Keys without a score are never
                // evicted.
                n = backingMap.size();
                if( n <= size )
                    return;

                /* Remove the lowest scored key from both maps.
                 */
                KeyType obj = scoringMap.getOrderedKeySet().first();
                scoringMap.remove( obj );
                backingMap.remove( obj );

                // This local shadows the size field. If the removal did not shrink the backing
                // map, the scoring map held a key the backing map lacked.
                int size = backingMap.size();
                if( n == size )
                    // This is a consistency check for us to be doing the right job..
                    throw new RuntimeException( "Scoring map contains superfluous key! Is the backing map being manipulated?" );
            }
            while( true );
        }
        catch( NoSuchElementException x ) {
            // Ignore. Just means we're done.
        }
    }

    /**
     * @return the maximum number of elements this map believes it should hold.
     */
    public int getMaximumSize() {
        return( size );
    }

    /**
     * Change the size of the internal backing map on the fly. If the new size
     * is smaller, then we attempt to drop as many elements as required to
     * reach the target subset size.
     */
    public synchronized void setMaximumSize( int size ) {
        // Lowering the limit evicts at once. Going from 100 to 10 entries removes up to 90 of the
        // lowest-scored keys.
        this.size = size;
        attemptPrune();
    }

    /**
     * Called internally to update the scores for the values inserted or retrieved from the
     * backing map.
     */
    private void updateScore( KeyType key , ValueType value , boolean isWriteHit ) {
        int score = getScoreAlgorithm().getScore( value , isWriteHit );
        // A score of 0 is not recorded. Any earlier score for the key stays in place.
        if( score != 0 )
            scoringMap.put( key , Integer.valueOf( score ) );
    }

    public synchronized void putAll( Map<? extends KeyType,? extends ValueType> t ) {
        // The source map is locked as well while its entries are copied.
        synchronized( t ) {
            for( KeyType key : t.keySet() )
                put( key , t.get( key ) );
        }
    }

    public synchronized ValueType remove( Object key ) {
        synchronized( backingMap ) {
            ValueType previous = backingMap.remove( key );
            scoringMap.remove( key );
            return( previous );
        }
    }

    public int size() {
        synchronized( backingMap ) {
            return( backingMap.size() );
        }
    }

    public Collection<ValueType> values() {
        synchronized( backingMap ) {
            return( backingMap.values() );
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append( "\tMap is " );
        sb.append( backingMap.toString() );
        sb.append( "\n\tLRU order is " );
        SortedSet<KeyType> ss = scoringMap.getOrderedKeySet();
        sb.append( ss.toString() );
        sb.append( " --> [" );
        for( KeyType key : ss ) {
            sb.append( scoringMap.get( key ) );
            sb.append( "," );
        }
        sb.append( "]" );

        return( sb.toString() );
    }
}
