package com.cyvovex.share.m;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

import org.apache.commons.collections.Predicate;

/**
 * A tree of M nodes. The root has no parent and a null subscript, and the first level holds global
 * names such as "^PS".
 */
public class MNode {

	private MNode parent = null;

	/**
	 * Subscripts sort as plain strings, so "10" comes before "9" in every listing and iteration.
	 */
	private SortedMap<String, MNode> children = new TreeMap<String, MNode>();

	private String subscript;

	private String value;

	private MNode(MNode parent, String subscript, String value) {
		this.parent = parent;
		this.subscript = subscript;
		this.value = value;
	}

	public MNode() {
		this(null, null, null);
	}

	public MNode getParent() {
		return this.parent;
	}

	public String getSubscript() {
		return this.subscript;
	}

	public String getValue() {
		return this.value;
	}

	/**
	 * @param tree
	 * @return the value of the node, or an empty string if the node is null
	 */
	public static String safeGetValue(MNode tree) {
		// Returns "" only for a null node; a node without a value still yields null.
		return tree == null ? "" : tree.getValue();
	}

	public int getSubscriptCount() {
		return this.children.keySet().size();
	}

	public String[] getChildSubscripts() {
		return this.children.keySet().toArray(new String[children.size()]);
	}

	/**
	 * @param s1
	 */
	public String[] getChildSubscripts(String s1) {
		// The range includes s1.
		Set<String> subs = children.tailMap(s1).keySet();
		return subs.toArray(new String[subs.size()]);
	}

	/**
	 * @param s1
	 * @param s2
	 */
	public String[] getChildSubscripts(String s1, String s2) {
		// The range includes s1 and excludes s2.
		Set<String> subs = this.children.subMap(s1, s2).keySet();
		return subs.toArray(new String[subs.size()]);
	}

	/**
	 * @param subscript
	 * @return
	 */
	public MNode getChild(String subscript) {
		return this.children.get(subscript);
	}

	/**
	 * @param sub1
	 * @param sub2
	 * @return
	 */
	public MNode getChild(String sub1, String sub2) {
		MNode c = this.getChild(sub1);
		return c == null ? null : c.getChild(sub2);
	}

	/**
	 * @param sub1
	 * @param sub2
	 * @param sub3
	 * @return
	 */
	public MNode getChild(String sub1, String sub2, String sub3) {
		MNode node = null;
		MNode c = this.getChild(sub1);
		if (c != null) {
			c = c.getChild(sub2);
			if (c != null) {
				node = c.getChild(sub3);
			}
		}
		return node;
	}

	/**
	 * Parse a single line of ZWRITE output, adding the named node below this
	 * node and setting its value.
	 * 
	 * @param string
	 */
	public MNode fromNodeValueString(String string) {

		// Split at the first '=' outside quotes. The text before it must not be empty, or charAt(n
		// - 1) throws.
		String p[] = MTools.splitWithQuoting(string, '=', 2, false);

		String value = MTools.unquote(p[1]);

		int n = p[0].length();

		if (p[0].charAt(n - 1) == ')') {
			p[0] = p[0].substring(0, n - 1);
		}

		// For example, ^PS(50.6,99,1)="YY" builds the path "^PS" → "50.6" → "99" → "1" below this
		// node and sets "YY" on the last node.
		p = MTools.splitWithQuoting(p[0], '(', 2, false);

		MNode child = this.addSubscript(p[0]);

		if (p.length > 1) {
			p = MTools.splitWithQuoting(p[1], ',', 0, true);

			for (int i = 0; i < p.length; i++) {
				child = child.addSubscript(p[i]);
			}
		}
		child.setValue(value);
		return child;
	}

	/**
	 * Parse a ZWRITE format string. In this case string may contain multiple
	 * lines.
	 * 
	 * @param string
	 */
	public void fromZWString(String string) {
		// Splits on LF, with any CRs before it; blank lines are skipped.
		String[] lines = string.split("\r*\n");
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() != 0) {
				this.fromNodeValueString(lines[i]);
			}
		}
	}

	/**
	 * @param value
	 */
	public MNode setValue(String value) {
		this.value = value;
		return this;
	}

	/**
	 * @param subscript
	 * @param value
	 * @return
	 */
	public MNode setChildValue(String subscript, String value) {
		MNode child = this.addSubscript(subscript);
		child.setValue(value);
		return child;
	}

	/**
	 * @param subscript
	 * @param subscript2
	 * @param value
	 * @return
	 */
	public MNode setChildValue(String subscript, String subscript2, String value) {
		MNode child = this.addSubscript(subscript).addSubscript(subscript2);
		child.setValue(value);
		return child;
	}

	/**
	 * @param subscript
	 * @param subscript2
	 * @param subscript3
	 * @param value
	 * @return
	 */
	public MNode setChildValue(String subscript, String subscript2, String subscript3, String value) {
		MNode child = this.addSubscript(subscript).addSubscript(subscript2).addSubscript(subscript3);
		child.setValue(value);
		return child;
	}

	/**
	 * Adds a subscript, and if required, a node. Returns the MNode representing
	 * the child.
	 * 
	 * @param subscript
	 */
	public MNode addSubscript(String subscript) {
		// An existing child is reused with its value and branch left as they are.
		MNode child = children.get(subscript);
		if (child == null) {
			child = new MNode(this, subscript, null);
			children.put(subscript, child);
		}
		return child;
	}

	/**
	 * Replace the node at the given subscript. (Remove and add)
	 * 
	 * @param subscript
	 * @param newChild
	 */
	public void replaceSubscript(String subscript, MNode newChild) {
		MNode oldChild = this.getChild(subscript);
		if (oldChild != null) {
			this.unlink(oldChild);
		}
		// Detach the new child from any previous parent first, so it never sits in two trees.
		this.unlink(newChild);
		this.link(this, subscript, newChild);
	}

	/**
	 * Removes a subscript and the branch (if any) below it.
	 * 
	 * @param subscript
	 */
	public void removeSubscript(String subscript) {
		MNode child = this.getChild(subscript);
		if (child != null) {
			this.unlink(child);
			this.children.remove(subscript);
		}
	}

	public void removeAllSubscripts() {
		for (Map.Entry<String, MNode> entry : this.children.entrySet()) {
			MNode child = entry.getValue();
			// detach without removing from the map being iterated
			child.parent = null;
			child.subscript = null;
		}
		this.children.clear();
	}

	/**
	 * Walks up to the root but excludes it. For example, node "1" under ^PS,50.6,99 gives [^PS,
	 * 50.6, 99, 1].
	 */
	public String[] getPrecedingSubscripts() {
		int n = 0;
		MNode node = this;

		while (node != null && node.getSubscript() != null) {
			n++;
			node = node.getParent();
		}
		String[] subs = new String[n];
		node = this;

		while (node != null && node.getSubscript() != null) {
			subs[--n] = node.getSubscript();
			node = node.getParent();
		}
		return subs;
	}

	/**
	 * Visits all nodes below this node, including this node if a node.
	 * 
	 * @param visitor a predicate evaluated for each visited node.
	 * @param includeIntermediateNodes if true, also visits intermediate value
	 *        less nodes.
	 * @return true if all nodes were visited, false if the visitor returned
	 *         false.
	 */
	public boolean ziterate(Predicate visitor, boolean includeIntermediateNodes) {
		// Pre-order traversal with children in sorted subscript order. It stops at the first false
		// from the visitor.
		boolean result = false;

		// A node without a value is skipped unless intermediate nodes are requested, but its
		// children are still visited.
		if (includeIntermediateNodes || this.value != null) {
			if (!visitor.evaluate(this)) {
				return result;
			}
		}
		Iterator<Map.Entry<String, MNode>> iter = this.children.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry<String, MNode> entry = iter.next();
			MNode child = entry.getValue();
			if (!child.ziterate(visitor, includeIntermediateNodes)) {
				return result;
			}
		}
		return true;
	}

	/**
	 * Visits all child nodes directly below this node.
	 * 
	 * @param visitor a predicate evaluated for each child node.
	 * @return true if all nodes were visited, false if the visitor returned
	 *         false.
	 */
	public boolean oiterate(Predicate visitor) {
		// Only direct children are visited; there is no recursion.
		boolean result = false;

		for (Map.Entry<String, MNode> entry : this.children.entrySet()) {
			MNode child = entry.getValue();
			if (!visitor.evaluate(child)) {
				return result;
			}
		}
		return true;
	}

	/**
	 * Returns this node and its descendants in ZWRITE format.
	 * E.g. ^PS(50.6,99,1)="YY"
	 */
	@Override
	public String toString() {
		return toZWString();
	}

	/**
	 * Represents this node as a ZWRITE-style string, useful for tracking the
	 * node only, not its value.
	 * E.g. ^PS(50.6,99,1)
	 * 
	 * @return
	 */
	public String toNodeString() {
		StringBuffer sb = new StringBuffer();
		this.toString(sb, false);
		return sb.toString();
	}

	/**
	 * Represents this node and the value as a ZWRITE-style string.
	 * E.g. ^PS(50.6,99,1)="XX"
	 * 
	 * @return
	 */
	public String toNodeValueString() {
		StringBuffer sb = new StringBuffer();
		this.toString(sb, true);
		return sb.toString();
	}

	/**
	 * Translates a node and all its descendants into a ZWRITE style format.
	 * 
	 * Example:
	 * 
	 * <pre>
	 * ^TEST(&quot;STR&quot;,3)=&quot;113^456&quot;
	 * ^TEST(&quot;STR&quot;,3,1)=5
	 * ^TEST(&quot;STR&quot;,3,2)=&quot;hello world&quot;
	 * </pre>
	 * 
	 * @return
	 */
	public String toZWString() {
		StringBuffer sb = new StringBuffer();
		LinkedList<String> list = new LinkedList<String>();
		MNode n = this;
		// This builds the subscript path from the root downward, excluding the root.
		while (n.getParent() != null) {
			list.addFirst(n.getSubscript());
			n = n.getParent();
		}
		MNode.toZWString(sb, this, list);
		return sb.toString();
	}

	private void toString(StringBuffer sb, boolean withValue) {
		int n = 0;
		MNode node = this;
		while (node.getParent() != null) {
			n++;
			node = node.getParent();
		}
		String[] subs = new String[n];
		node = this;
		while (node.getParent() != null) {
			n--;
			subs[n] = node.getSubscript();
			node = node.getParent();
		}
		MNode.toString(sb, Arrays.asList(subs), withValue ? this.getValue() : null);
	}

	private static void toString(StringBuffer sb, List<String> subs, String value) {
		int n = subs.size();
		for (int i = 0; i < n; i++) {
			String sub = subs.get(i);
			// Element 0 is the global name, printed unquoted. "(" goes before the second element
			// and "," before the rest. For example, [^PS, 50.6, 99, 1] prints as ^PS(50.6,99,1).
			if (i == 1 && n > 1) {
				sb.append("(");
			} else if (i > 1) {
				sb.append(",");
			}
			// Non-numeric subscripts are quoted; numeric ones are printed as is.
			if (!MTools.isNumeric(sub) && i != 0) {
				sb.append(MTools.quote(sub));
			} else {
				sb.append(sub);
			}
		}
		if (n > 1) {
			sb.append(")");
		}
		if (value != null) {
			sb.append("=");
			// Numeric values are printed bare, and all others are quoted.
			if (MTools.isNumeric(value)) {
				sb.append(value);
			} else {
				sb.append(MTools.quote(value));
			}
		}
	}

	private static void toZWString(StringBuffer sb, MNode node, LinkedList<String> subs) {
		// A node without a value prints no line, but its descendants are still listed.
		if (node.getValue() != null) {
			MNode.toString(sb, subs, node.getValue());
			sb.append("\n");
		}
		String[] ch = node.getChildSubscripts();
		for (int i = 0; i < ch.length; i++) {
			// The shared path list grows and shrinks around each recursive call and must stay
			// balanced.
			subs.addLast(ch[i]);
			MNode.toZWString(sb, node.getChild(ch[i]), subs);
			subs.removeLast();
		}
	}

	private void unlink(MNode child) {
		// This does nothing for a node without a parent.
		if (child.parent != null) {
			child.parent.children.remove(child.subscript);
			child.parent = null;
			child.subscript = null;
		}
	}

	private void link(MNode parent, String subscript, MNode child) {
		// This does not detach the child from an old parent; callers must unlink it first.
		parent.children.put(subscript, child);
		child.subscript = subscript;
		child.parent = parent;
	}
}
