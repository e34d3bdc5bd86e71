/*
 * Integer does not implement Discrete, so each value is wrapped in DiscreteInteger. This lets
 * DiscreteRange step and measure Integer ranges.
 */
package com.cyvovex.util;

/**
 * A DiscreteRange with integer domain.
 */

public class IntegerRange extends DiscreteRange<Integer>
{
    protected Discrete<Integer> decorate(Integer value)
    {
        return new DiscreteInteger(value);
    }
    
    private static class DiscreteInteger implements Discrete<Integer>
    {
        private Integer value;
        
        public DiscreteInteger(Integer value)
        {
            this.value = value;
        }

        public int compareTo(Integer that)
        {
            return this.value.compareTo(that);
        }

        public Integer add(int n)
        {
            return value + n;
        }

        public int subtract(Integer that)
        {
            // Example: 7 minus 3 gives 4, so the range [3, 7] has length 5.
            return value - that;
        }
    }
}
