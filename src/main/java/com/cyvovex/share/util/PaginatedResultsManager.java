package com.cyvovex.share.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps a window of at most getMaxEntireResultSet() records that starts at recordOffset. Page
 * numbers are 1-based and count from the start of the complete result set, not from the start of
 * the window.
 */
public class PaginatedResultsManager<Type> implements Serializable {
	
	private static final long serialVersionUID = 7814039881120715155L;

	/**
	 * Default number of results that can be displayed on a single page
	 */
	public static final int DEFAULT_MAX_RESULTS_PER_PAGE = 50;
	
	/**
	 * Default maximum number of pages that will be displayed as linked pages
	 */
	public static final int DEFAULT_MAX_LINKED_PAGES = 10;
	
	
	/** Complete list of the entire data set that needs to be paginated **/
	private List<Type> entireResults = null;
	
	/** 
	 * Current result page into the list of data to be paginated.
	 **/
	private int currentResultPage;
	
	/** 
	 * Maximum number of records that can be displayed on a single page.
	 **/
	private int maxDisplayResultsPerPage;

	/** Maximum number of pages that will be shown on a single screen **/
	private int maxLinkedPages;

	/**
	 * Is there an indication that more pages are available past the end of the this page result
	 * group?
	 */
	private boolean morePages;

	/**
	 * URL used to query the next result set.  This is the URL to result set moving forward.
	 */
	private String nextUrlString;
	
	/**
	 * URL used to query the previous result set. This is the URL to the result set moving backward.
	 */
	private String previousUrlString;
	
	private ColumnSortManager columnSortManager;

	/**
	 * Any index offset from the beginning of the complete result set that identifies the range that has
	 * been filled into the list of results.
	 * Note that this must always fall on a multiple of {@link #getMaxEntireResultSet()}
	 */
	private int recordOffset;

	
	/**
	 *
	 * @param results  List of data to paginate
	 * @param maxResultPerPage  Assigned number of results per page (see {@link #DEFAULT_MAX_RESULTS_PER_PAGE})
	 * @param maxLinkedPages  Assigned number of maximum pages displayed (see {@link #DEFAULT_MAX_LINKED_PAGES})
	 * @param recordOffset  Offset from the beginning of the complete result set
	 * @throws Exception  when recordOffset is not a multiple of the maximum result set size
	 */
	public PaginatedResultsManager(List<Type> results, int maxResultPerPage, int maxLinkedPages, int recordOffset)
		throws Exception {
		this.entireResults = results;
		this.maxDisplayResultsPerPage = maxResultPerPage;
		this.maxLinkedPages = maxLinkedPages;
		this.recordOffset = recordOffset;
		
		// verify this is a multiple of the maximum result set size
		if (recordOffset % getMaxEntireResultSet() != 0) {
			// Both size arguments must be non-zero, because the check above divides by their
			// product. With the defaults, the offset must be a multiple of 500.
			throw new Exception("The record offset is not a multiple of the maximum result set size");
		}
		// Example: 50 per page and offset 500 give current page 500 / 50 + 1 = 11.
		setCurrentPageNumber(recordOffset / getMaxDisplayResultsPerPage() + 1);
		// morePages is set only when the list holds more records than one window. With the
		// defaults, exactly 500 records leave it false, and 501 set it true.
		if (this.entireResults != null && this.entireResults.size() > getMaxEntireResultSet()) {
			setMorePages(true);
		}
	}

	/**
	 * Constructor use the defaults for displaying results
	 * @param results
	 * @param recordOffset
	 * @throws Exception
	 */
	public PaginatedResultsManager(List<Type> results, int recordOffset) throws Exception{
		this(results, DEFAULT_MAX_RESULTS_PER_PAGE, DEFAULT_MAX_LINKED_PAGES, recordOffset);
	}

	/**
	 * Empty constructor
	 * @throws Exception
	 */
	public PaginatedResultsManager() throws Exception{
		this( (List<Type>) null,
				PaginatedResultsManager.DEFAULT_MAX_RESULTS_PER_PAGE,
				PaginatedResultsManager.DEFAULT_MAX_LINKED_PAGES, 0 );
	}

	
	
	/**
	 * Maximum footprint of the resultset that we'll track at one time
	 * @return
	 */
	public int getMaxEntireResultSet() {
		// The defaults give 50 * 10 = 500 records.
		return getMaxDisplayResultsPerPage() * getMaxLinkedPages();
	}

	public int getMaxDisplayResultsPerPage() {
		return this.maxDisplayResultsPerPage;
	}
	
	public int getMaxLinkedPages() {
		return this.maxLinkedPages;
	}
	
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append("current result page = " + getCurrentPageNumber());
		sb.append("\n");
		// entireResults must be non-null here, and so must it be for the linked-page and
		// ending-result getters.
		sb.append("Entire results has size = " + entireResults.size());
		sb.append("\n");
		if (getCurrentPageResults() != null) {
			sb.append("Current result page has size = " + getCurrentPageResults().size());
		}
		else {
			sb.append("Current result page is empty");
		}
		sb.append("\n");
		sb.append("Starting linked page = " + getStartingLinkedPageNumber());
		sb.append("\n");
		sb.append("Ending linked page = " + getEndingLinkedPageNumber());
		sb.append("\n");
		sb.append("Starting result number = " + getStartingResultNumber());
		sb.append("\n");
		sb.append("Ending result number = " + getEndingResultNumber());
		sb.append("\n");
		if (getColumnSortManager() != null) {
			sb.append(getColumnSortManager().toString());
		}
		return sb.toString();
	}
	
	/**
	 * Are there more pages available?
	 * @return
	 */
	public boolean isMorePages() {
		return morePages;
	}

	/**
	 * Sets whether more pages are available
	 * @param more
	 */
	public void setMorePages(boolean more) {
		this.morePages = more;
	}

	/**
	 * Are there previous pages available?
	 * @return
	 */
	public boolean isPreviousPages() {
		// True from the second link group onward. With 10 linked pages, that is page 11 and later.
		return (getCurrentPageNumber() > getMaxLinkedPages());
	}
	
	/**
	 * Example: page 23 with 10 linked pages gives set ceil(2.3) = 3 and start page 21.
	 */
	public int getStartingLinkedPageNumber() {	
		// number of link 'sets'
		int currentSet = (int)Math.ceil( new Double(getCurrentPageNumber())/new Double(getMaxLinkedPages()));
		// use 'set' number to 'calculate the starting page'
		int startPage = ( (currentSet - 1) * getMaxLinkedPages() ) + 1;
		return startPage;
	}

	public int getEndingLinkedPageNumber() {
		// Counts the records from the first page of the current group to the end of the loaded
		// data. Example: offset 500, 230 records, start page 11 and 50 per page give 730 - 500 =
		// 230, so ceil(4.6) = 5 pages and the group ends at page 15.
		int remainingRecords = entireResults.size() + getRecordOffset() - (getStartingLinkedPageNumber() - 1 ) * getMaxDisplayResultsPerPage();
		int numLinkedPages = Math.min( getMaxLinkedPages(),
				(int)Math.ceil( new Double(remainingRecords)/new Double(getMaxDisplayResultsPerPage()) ) );
		return getStartingLinkedPageNumber() + numLinkedPages - 1;
	}
	
	public int getStartingResultNumber() {
		return ( (getCurrentPageNumber()-1) * getMaxDisplayResultsPerPage() ) + 1;
	}
	
	public int getEndingResultNumber() {
		int maxRecordNumber = entireResults.size() + getRecordOffset();
		// Clipped to the last loaded record. For page 15 above this gives min(730, 750) = 730.
		return Math.min(maxRecordNumber, (getCurrentPageNumber() * getMaxDisplayResultsPerPage() ));
	}
	
	/**
	 * Retrieve the subset of the total results for the current page
	 * @return the List interface of the current page of results
	 */
	public Collection<Type> getCurrentPageResults() {
		Collection<Type> c = null;
		// Returns null, not an empty collection, when there are no results or the page lies
		// outside the loaded range.
		if (entireResults != null && !entireResults.isEmpty()) {
			// This is an absolute index into the complete result set.
			int startRecord = (getCurrentPageNumber()-1) * getMaxDisplayResultsPerPage();
			if (startRecord < (getRecordOffset() + entireResults.size() ) &&
					startRecord >=  getRecordOffset()) {
				if (getRecordOffset() != 0) {
					// Converts the index to a position in entireResults. Example: offset 500 and
					// page 15 give 700 - 500 = 200.
					startRecord = startRecord - getRecordOffset();
				}
				int end = Math.min(getMaxDisplayResultsPerPage()+startRecord, entireResults.size());
				c = new ArrayList<Type>();
				for ( int i=startRecord; i<end; i++ ) {
					c.add(entireResults.get(i));
				}
			}
		}
		return c;
	}
	
	public int getCurrentPageNumber() {
		return currentResultPage;
	}
	
	public void setCurrentPageNumber(int pageNumber) {
		currentResultPage = pageNumber;
	}

	public boolean hasResults(){
		return this.entireResults != null && !this.entireResults.isEmpty();
	}
	
	private int getPreviousStartingLinkedPage() {
		// Example: start page 21 with 10 linked pages gives 21 - 10 = 11, and
		// getPreviousRecordOffset then gives (11 - 1) * 50 = 500.
		return isPreviousPages() ? getStartingLinkedPageNumber() - getMaxLinkedPages() : getStartingLinkedPageNumber();
	}
	
	private int getNextStartingLinkedPage() {
		return isMorePages() ? getStartingLinkedPageNumber() + getMaxLinkedPages() : getStartingLinkedPageNumber();
	}
	
	public int getNextRecordOffset() {
		// Example: start page 11 with more pages gives page 21 and offset (21 - 1) * 50 = 1000.
		// Without more pages, it stays at the current group's offset.
		return (getNextStartingLinkedPage() - 1) * getMaxDisplayResultsPerPage();
	}
	
	public int getPreviousRecordOffset() {
		return (getPreviousStartingLinkedPage() - 1) * getMaxDisplayResultsPerPage();
	}

	public void setColumnSortManager(ColumnSortManager columnSortManager) {
		this.columnSortManager = columnSortManager;
	}

	public ColumnSortManager getColumnSortManager() {
		return columnSortManager;
	}

	public String getNextUrlString() {
		return nextUrlString;
	}

	public void setNextUrlString(String nextUrlString) {
		this.nextUrlString = nextUrlString;
	}

	public String getPreviousUrlString() {
		return previousUrlString;
	}

	public void setPreviousUrlString(String previousUrlString) {
		this.previousUrlString = previousUrlString;
	}

	public List<Type> getEntireResults() {
		return entireResults;
	}

	public void setEntireResults(List<Type> entireResults) {
		this.entireResults = entireResults;
	}

	public void setMaxDisplayResultsPerPage(int maxDisplayResultsPerPage) {
		this.maxDisplayResultsPerPage = maxDisplayResultsPerPage;
	}

	public void setMaxLinkedPages(int maxLinkedPages) {
		this.maxLinkedPages = maxLinkedPages;
	}

	public void initializeNextLinkedPages(){
		if (isMorePages() ){
			setCurrentPageNumber(getNextStartingLinkedPage());
			// More pages remain only when the loaded data reaches past the new group's last page.
			// Example: offset 0 with 501 records moves to page 11 and compares 501 with (11 + 10 -
			// 1) * 50 = 1000, so morePages becomes false.
			if (this.entireResults.size() + getRecordOffset()>
					(getCurrentPageNumber() + getMaxLinkedPages()-1)*getMaxDisplayResultsPerPage() ) {
				setMorePages(true);
			}
			else {
				setMorePages(false);
			}
			
		}
	}
	
	public void initializePreviousLinkedPages(){
		setCurrentPageNumber(getPreviousStartingLinkedPage());
		// Always true, because moving back leaves a later group behind.
		setMorePages(true);
	}

	public int getRecordOffset() {
		return recordOffset;
	}


	/**
	 * Must be created through an enclosing instance. Constructing one registers it there and
	 * replaces any earlier sort manager.
	 */
	public class ColumnSortManager implements Serializable {

		private static final long serialVersionUID = -6239633864360977072L;
		/** Primary sort key **/
		private String primarySortKey;
		/** Is this sort column in ascending order? **/
		private boolean sortAscending;

		/**
		 * Creates the sort manager and registers it with the enclosing results manager
		 */
		public ColumnSortManager(String primarySortKey, boolean isAscending) {
			this.primarySortKey = primarySortKey;
			this.sortAscending =  isAscending;
			setColumnSortManager(this);
		}

		/**
		 * @return the primarySortKey
		 */
		public String getPrimarySortKey() {
			return primarySortKey;
		}

		/**
		 * @param primarySortKey the primarySortKey to set
		 */
		public void setPrimarySortKey(String primarySortKey) {
			this.primarySortKey = primarySortKey;
		}

		/**
		 * @return the ascendingSort
		 */
		public boolean isAscendingSort() {
			return sortAscending;
		}

		/**
		 * @param ascendingSort the ascendingSort to set
		 */
		public void setAscendingSort(boolean ascendingSort) {
			this.sortAscending = ascendingSort;
		}

		/**
		 * Tests if this sort is based on the passed in key
		 * @param key
		 * @return boolean
		 */
		public boolean isSortedByKey(String key) {
			// The key must be non-null. The comparison ignores case.
			return key.equalsIgnoreCase(getPrimarySortKey());
		}

		public String toString() {
			
			StringBuffer sb = new StringBuffer();
			sb.append("primarySortKey = " + getPrimarySortKey()).append("\n");
			sb.append("isAscendingSort = " + isAscendingSort()).append("\n");
			return sb.toString();

		}

	}
}
