package com.cyvovex.util;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A set view of a map that tells the map about each element removed through
 * it, one by one or through its iterator, before the element leaves the view.
 * A map that keeps its own side structure by key hands this out in place of
 * its backing map's view, so the two stay in step.
 *
 * @param <ElementType> Type of the elements of the view
 */
abstract class RemovalNotifyingSet<ElementType> extends AbstractSet<ElementType>
{
	private final Set<ElementType> view;

	RemovalNotifyingSet(Set<ElementType> view)
	{
		this.view = view;
	}

	/**
	 * Called while the element is still in the view, just before it is
	 * removed from it.
	 */
	protected abstract void removing(ElementType element);

	public int size()
	{
		return (view.size());
	}

	public boolean contains(Object o)
	{
		return (view.contains(o));
	}

	@SuppressWarnings("unchecked")
	public boolean remove(Object o)
	{
		if (!view.contains(o))
		{
			return (false);
		}
		removing((ElementType) o);
		return (view.remove(o));
	}

	public Iterator<ElementType> iterator()
	{
		final Iterator<ElementType> i = view.iterator();
		return (new Iterator<ElementType>()
		{
			private ElementType last;

			public boolean hasNext()
			{
				return (i.hasNext());
			}

			public ElementType next()
			{
				return (last = i.next());
			}

			public void remove()
			{
				removing(last);
				i.remove();
			}
		});
	}
}
