package com.cyvovex.android.libgoalgraph;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import org.joda.time.LocalDate;

/**
 * Simple adapter class for the BarTrackerView component. Has methods to add, remove, and 
 * clear all the data items for the BarTrackerView.
 */
public class BarTrackerAdapter extends Observable {

	private ArrayList<BarData> 		data 		= null;
	/**
	 * Maps a bar's date to its list position. Only insert and setData write to it; add does not.
	 */
	private Map<LocalDate, Integer>	dataHash	= new HashMap<LocalDate, Integer>();

	/**
	 * The list is kept as passed, not copied. The date index starts empty, so getIndex returns 0
	 * until setData or insert runs.
	 */
	public BarTrackerAdapter(ArrayList<BarData> dataList) {
		data = dataList;
	}

	public ArrayList<BarData> getArrayList() {
		return data;
	}

	public void add(BarData item) {
		data.add(item);
		notifyDataSetChanged();
	}
	
	public void insert(BarData item, int index) {
		data.add(index, item);
		shiftIndexes(index, 1);
		dataHash.put(item.getDate(), index);
		notifyDataSetChanged();
	}
	
	// Just hard reset this thing
	public void clear() {
		data.clear();
		dataHash.clear();
		notifyDataSetChanged();
	}
	
	public void remove(BarData item) {
		int pos = data.indexOf(item);
		data.remove(item);
		dataHash.remove(item.getDate());
		if (pos >= 0) {
			shiftIndexes(pos + 1, -1);
		}
		notifyDataSetChanged();
	}
	
	public void remove(int index) {
		remove(data.get(index)); //Convenience method, better to use proper remove
	}
	
	private void shiftIndexes(int from, int delta) {
		for (Map.Entry<LocalDate, Integer> e : dataHash.entrySet()) {
			if (e.getValue() >= from) {
				e.setValue(e.getValue() + delta);
			}
		}
	}
	
	// Replace the current data at the target index - right now, just remove the item at index and insert the new one there
	public void update(int index, BarData data_) {
		// Index must be below getCount(), because remove(index) calls data.get first. Observers
		// are notified twice, once for the removal and once for the insert.
		remove(index);
		insert(data_, index);
	}

	public int getCount() {
		return data.size();
	}
    
    /**
     * Returns null instead of throwing when the position is out of range.
     */
    public BarData getItem(int position) {
		BarData data = null;

		try {
			data = this.data.get(position);
		} catch (ArrayIndexOutOfBoundsException e) {
		} catch (IndexOutOfBoundsException e) {
		}
		return data;
    }
    
    public int getPosition(BarData item) {
        return data.indexOf(item);
    }
    
    private void notifyDataSetChanged() {
    	// Observable.notifyObservers does nothing unless the changed flag is set first.
    	setChanged();
    	notifyObservers();
	}

	public void setData(ArrayList<BarData> newdata) {
		// Clears in place, so passing the adapter's own list empties it. For duplicate dates, the
		// later index wins in dataHash.
		this.data.clear();
		this.dataHash.clear();
		int index = 0;
		for(BarData d : newdata) {
			this.data.add(d);
			this.dataHash.put(d.getDate(), index++);
		}
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 both for the first bar and for a null or unknown date.
	 */
	public int getIndex(LocalDate date) {
		int index = 0;
		if (this.dataHash != null && date != null && this.dataHash.containsKey(date)) {
			index = this.dataHash.get(date);
		}
		
		return index;
	}
}
