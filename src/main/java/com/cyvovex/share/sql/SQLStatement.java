/*
 * Builds the text of a SQL SELECT piece by piece: columns, tables, WHERE clauses joined by AND,
 * ORDER BY columns, and bind values gathered in the same order as their ? placeholders. toString
 * assembles the text, and prepare hands it to JDBC and binds the values by position. createUnion
 * moves everything built so far into a union part, so a second SELECT can be built and joined
 * after it with UNION. The static quote and in helpers render literal value lists.
 */
package com.cyvovex.share.sql;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SQLStatement
{   
    /**
     * The copy gets new collections holding the same elements, so later additions to either
     * statement leave the other unchanged; the union field is not carried over.
     */
    public SQLStatement copy()
    {
        SQLStatement s = new SQLStatement() ;
        s.select.addAll(select) ;
        s.tables.addAll(tables) ;
        s.where.addAll(where) ;
        s.order.addAll(order);
        s.bind.addAll(bind) ;
        return s ;
    }
    
    /**
     * The returned view reflects later additions but rejects changes made through it.
     */
    public List<Object> getBindValues()
    {
        return Collections.unmodifiableList(bind) ;
    }

    public void addTable(String table)
    {
        tables.add(table) ;
    }

    public void addSelect(String column)
    {
        select.add(column) ;
    }
    
    /**
     * Adds an equality condition between two columns with no bind value.
     */
    public void addJoin(String column1, String column2)
    {
        where.add(column1 + " = " + column2) ;
    }

    /**
     * For example, addCondition("a.id", "= ?", 5) adds "a.id = ?" and binds 5; a value is bound
     * only when the condition text contains ?, and only one value even if it contains several.
     */
    public void addCondition(String column, String condition, Object value)
    {
        where.add(column + " " + condition) ;
        if (condition.indexOf("?") >= 0) { bind.add(value) ; }
    }
    
    public void addOrder(String column) 
    {
        order.add(column) ;
    }
    
    /**
     * The bind list is deliberately not cleared, so the union's values stay first and later
     * conditions append after them. This matches toString, which emits the union part first. The
     * union keeps its order list, but partialToString never emits it.
     */
    public SQLStatement createUnion()
    {
        union = copy() ;
        select.clear() ;
        tables.clear() ;
        where.clear() ;
        order.clear() ;
        return union ;
    }
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer() ;
        // The union's clauses were built first, so they come first, in the order of the bind values.
        if (union != null) 
        { 
            sb.append(union.partialToString()) ;
            sb.append(" UNION ") ;
        }
        
        sb.append(partialToString()) ;
        // The ORDER BY follows the whole text, so it sorts the combined UNION result.
        if (order.size() > 0)
        {
            sb.append(" ORDER BY ") ;
            appendList(sb, order, ", ", false) ;
        }
        return sb.toString() ;
    }

    public PreparedStatement prepare(Connection conn) throws SQLException
    {
        PreparedStatement stmt = conn.prepareStatement(toString()) ;
        int n = bind.size() ;
        for (int i = 0 ; i < n ; ++i) 
        {
            // JDBC parameter indexes start at 1, so list index i binds to placeholder i + 1.
            stmt.setObject(i + 1, bind.get(i)) ;
        }
        return stmt ;
    }
    
    /**
     * For example, select [a, b], tables {t} and where [x = ?] give "SELECT a, b FROM t WHERE x =
     * ?". Tables is a HashSet, so duplicate tables collapse and FROM order need not follow
     * insertion order.
     */
    private String partialToString()
    {
        StringBuffer sb = new StringBuffer() ;
        sb.append("SELECT ") ;
        appendList(sb, select, ", ", false) ;
        
        sb.append(" FROM ") ;
        appendList(sb, tables, ", ", false) ;
        
        if (where.size() > 0)
        {
            sb.append(" WHERE ") ;
            appendList(sb, where, " AND ", false) ;
        }
        return sb.toString() ;
    }
    
    /**
     * A max of 0 appends every item and removes none.
     */
    private static void appendList(StringBuffer sb, Collection<?> list, String separator, boolean quote)
    {
        appendList(sb, list, separator, quote, 0) ;
    }

    /**
     * Appends the items separated by the separator. When max is positive,
     * appended items are removed from the collection and at most max are appended.
     */
    private static void appendList(StringBuffer sb, Collection<?> list, String separator, boolean quote, int max)
    {
        int count = 0 ;
        for (Iterator<?> i = list.iterator() ; i.hasNext() ; ) 
        {
            if (count > 0) { sb.append(separator) ; }

            String value = i.next().toString() ;
            if (quote) { value = "'" + quote(value) + "'" ; }
            sb.append(value) ;
            ++count ;
            
            if (max > 0)
            {
                // Removal goes through the iterator, so the collection can be changed during the
                // loop; a collection that does not support removal throws
                // UnsupportedOperationException here.
                i.remove() ;
                if (count >= max) { break ; }
            }
        }
    }
    
    /**
     * Doubles every single quote in the value.
     */
    public static String quote(String value)
    {
        StringBuffer sb = new StringBuffer() ;
        // Each pass scans m to the next quote, copies the run before it, and, if the scan did not
        // reach the end, appends two quotes and restarts after that quote. For example, "O'Brien"
        // gives "O''Brien", and "ab'" gives "ab''".
        char[] c = value.toCharArray() ;
        for (int l = 0, m = 0; l < c.length; l = m + 1)
        {
            for (m = l; m < c.length && c[m] != '\''; m++) {}
            sb.append(c, l, m - l) ;
            if (m == c.length) { break ; }
            sb.append("''") ;
        }
        return sb.toString() ;
    }
    
    /**
     * Items are joined with ", " and no parentheses; for example, [1, 2] gives "1, 2", or "'1',
     * '2'" when quote is true.
     */
    public static String in(Collection<Object> list, boolean quote)
	{
		return in(list, quote, 0) ;
    }
	
    /**
     * With a positive max, the consumed items are removed, so repeated calls split a long list:
     * five items with max 2 give "a, b", then "c, d", then "e".
     */
    public static String in(Collection<Object> list, boolean quote, int max)
	{
		StringBuffer sb = new StringBuffer() ;
		appendList(sb, list, ", ", quote, max) ;
        return sb.toString();
    }
	
    /**
     * The positions in bind must line up with the ? placeholders in the order they appear in the
     * generated text.
     */
    private List<String> select = new ArrayList<String>() ;
    private Set<String> tables = new HashSet<String>() ;
    private List<String> where = new ArrayList<String>() ;
    private List<String> order = new ArrayList<String>() ;
    private List<Object> bind = new ArrayList<Object>() ;
    private SQLStatement union ;
}
