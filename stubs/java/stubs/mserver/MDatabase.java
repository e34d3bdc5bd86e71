/*
 * Stand-in for the M database behind the remote M server (a host program that is not rebuilt):
 * globals loaded from ZWRITE lines, locals set from an MRequest's remoteUpdateMemory, and the
 * answer to an MRequest as the references the server streams back. It runs no M code: remote
 * commands, conditions (from:to:cond) and M expressions used as subscripts are not evaluated;
 * an expression subscript matches nothing and a condition is left out of its range.
 */
package stubs.mserver;

import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MString;
import com.cyvovex.share.m.MSubscript;
import com.cyvovex.share.m.MTools;
import com.cyvovex.share.m.remote.MRequest;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class MDatabase {

   private final MGlobal globals = new MGlobal();

   /** Loads globals from ZWRITE lines such as ^MB0(100000,2)="DOE,JANE|F|19700101"; ";" starts a comment line. */
   public static MDatabase load(Path zwr) throws IOException, MException {
      MDatabase db = new MDatabase();
      for (String line : Files.readAllLines(zwr)) {
         if (line.trim().length() == 0 || line.startsWith(";")) continue;
         String p[] = MTools.splitWithQuoting(line, '=', 2, false);
         db.globals.add(new MReference(p[0], MTools.unquote(p[1])));
      }
      return db;
   }

   /** The references the server sends for the request, in the order it sends them. */
   public List<MReference> answer(MRequest req) throws MException {
      MGlobal locals = new MGlobal();
      if (req.getRemoteUpdateMemory() != null)
         for (MReference r : req.getRemoteUpdateMemory()) {
            MReference local = r.copy();
            local.setValue(MTools.unquote(r.getValue()));
            locals.add(local);
         }
      List<MReference> out = new ArrayList<MReference>();
      answer(req, locals, out);
      return out;
   }

   private void answer(MRequest req, MGlobal locals, List<MReference> out) throws MException {
      List<MReference> found = req.getReadMemorySpec() != null
         ? read(locals, req.getReadMemorySpec()) : walk(req.getSpec());
      int limit = req.getRecordReturnLimit();
      int key = req.getReadMemorySpec() != null ? 1 : keySubscript(req.getSpec());
      for (int i = 0; i < found.size(); i++) {
         MReference ref = found.get(i);
         // A page ends at the limit or past it, after the last node of a key (the subscript that
         // holds the spec's first from:to range), as the client's JMIMoreAdapter continues from
         // the key after the last one sent.
         if (limit > 0 && i + 1 >= limit && i + 1 < found.size()
             && !MTools.getSubscript(ref, key).equals(MTools.getSubscript(found.get(i + 1), key))) {
            ref = ref.copy();
            ref.setRequestAbortedAfterThis(true);
         }
         out.add(ref);
         for (MRequest sub : req.getSubrequests())
            if (sub.subrequestPatternMatches(ref)) {
               MRequest t = sub.translateUsing(ref);
               if (t != null) answer(t, locals, out);
            }
         if (ref.getRequestAbortedAfterThis()) break;
      }
   }

   /** The position of the subscript that holds the spec's first from:to range; 1 where there is none. */
   private static int keySubscript(String spec) {
      int paren = spec.indexOf('(');
      List<String> subs = paren < 0 ? new ArrayList<String>() : split(spec.substring(paren + 1), ',');
      for (int i = 0; i < subs.size(); i++)
         if (split(subs.get(i), ':').size() > 1) return i + 1;
      return 1;
   }

   /** The locals under the node spec names; "" names them all. */
   private static List<MReference> read(MGlobal locals, String spec) {
      MSubscript p[] = new MReference(spec).getMSubscripts();
      List<MReference> ret = new ArrayList<MReference>();
      for (MReference l : locals) {
         MSubscript s[] = l.getMSubscripts();
         boolean ok = s.length >= p.length;
         for (int i = 0; ok && i < p.length; i++) ok = p[i].compareTo(s[i]) == 0;
         if (ok) ret.add(l);
      }
      return ret;
   }

   /** The global references at or below the nodes gSpec selects: NAME(sub,sub,... */
   private List<MReference> walk(String spec) {
      int paren = spec.indexOf('(');
      String name = paren < 0 ? spec : spec.substring(0, paren);
      List<String> subs = paren < 0 ? new ArrayList<String>() : split(spec.substring(paren + 1), ',');
      List<MReference> ret = new ArrayList<MReference>();
      for (MReference ref : globals) {
         MSubscript s[] = ref.getMSubscripts();
         boolean ok = s[0].getValue().equals(name) && s.length > subs.size();
         for (int i = 0; ok && i < subs.size(); i++) ok = matches(subs.get(i), s[i + 1]);
         if (ok) ret.add(ref);
      }
      return ret;
   }

   /** One subscript spec: empty, a literal, from:to (:cond) or space-separated alternatives. */
   private static boolean matches(String spec, MSubscript sub) {
      if (spec.length() == 0) return true;
      for (String alt : split(spec, ' ')) {
         List<String> range = split(alt, ':');
         String from = literal(range.get(0));
         if (alt.length() == 0 || from == null) continue;
         if (range.size() == 1) {
            if (new MSubscript(from).compareTo(sub) == 0) return true;
            continue;
         }
         String to = literal(range.get(1));
         if (to != null
             && (from.length() == 0 || new MSubscript(from).compareTo(sub) <= 0)
             && (to.length() == 0 || sub.compareTo(new MSubscript(to)) <= 0)) return true;
      }
      return false;
   }

   /** The value of a number or "string" literal; null for any other M expression. */
   private static String literal(String s) {
      if (s.length() > 1 && s.startsWith("\"") && s.endsWith("\"")) return MTools.unquote(s);
      return s.length() == 0 || MString.isCannonic(s) ? s : null;
   }

   /** Splits on sep outside quotes and parentheses. */
   private static List<String> split(String s, char sep) {
      List<String> ret = new ArrayList<String>();
      int depth = 0, from = 0;
      boolean quoted = false;
      for (int i = 0; i < s.length(); i++) {
         char c = s.charAt(i);
         if (c == '"') quoted = !quoted;
         else if (!quoted && c == '(') depth++;
         else if (!quoted && c == ')') depth--;
         else if (!quoted && depth == 0 && c == sep) {
            ret.add(s.substring(from, i));
            from = i + 1;
         }
      }
      ret.add(s.substring(from));
      return ret;
   }
}
