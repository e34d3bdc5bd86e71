package com.cyvovex.share.m.remote;

import com.cyvovex.share.format.FormatUtils;
import com.cyvovex.share.m.MDate;
import com.cyvovex.share.m.MException;
import com.cyvovex.share.m.MGlobal;
import com.cyvovex.share.m.MReference;
import com.cyvovex.share.m.MTools;

import java.util.Date;

/**
 *
 * Methods in this class create objects which are recognized by
 * the mStar Generic server.  Methods provide object creation
 * for all commonly performed requests for information.  Detail
 * levels for these requests will be provided by static integer
 * final variables.
 *
 */


public class MRequestFactory {

    /**
     *
     *  Most methods provide detail levels for formatting results
     */
    public static final int DETAIL_BASIC = 0;
    public static final int DETAIL_FULL = 1;
    public static final int DETAIL_SERVICES = 3;

    public static final String q = "\"";
    public static final String qq = "\"\"";
    public static final String qqqq = "\"\"\"\"";

     /**
     *  Returns pattern match string containing wild card appended
     *  to match.
     *  Initial " will be perserved because match string will contain
     *  " around sub string.  Strip " from front and back of match
     *  if both are present.   Prepend and append " back on match.
     *
     */
    public static String pMatch(String match) {
        if (match.length() > 0) {
            if ((match.charAt(0) == '\"') & (match.charAt(match.length() - 1) == '\"')) {
                match = match.substring(1, match.length() - 1);
            }
        }

        return q + match + q + ":" + q + match + "~~~" + q;
    }

     /**
     *  Formats delimited string for index seek that could be alpha
     *  or numeric.  Intent is to quote strings to keep as alpha
     *  in M context.
     *
     */
    public static String mAlpha(String match) {
    if (match.length() == 0)
      match = " ";
    else {
    int firstInt = (match.charAt(0));
    if ((firstInt < ':') & (firstInt > '/'))
      match = "\" " + match + "\"";
    else if (firstInt == ' ')
      match = q + match + q;
    }
    return match;
    }

    /**
     *  Doubles embedded quotes twice so the value stays a single
     *  string literal inside an x(n) line that is itself stored
     *  as a string literal.
     */
    private static String mNested(String value) {
        return value.replace("\"", "\"\"\"\"");
    }


    //-------------------------------------------------
    // mStar Misc
    //-------------------------------------------------

    public static MRequest decSystemDate() throws MException {
        MRequest ret = new MRequest();
        ret.setRemoteCommand("s REQUEST(1)=$h,REQUEST(2)=$h,REQUEST(3)=$h");
        ret.setReadMemorySpec("REQUEST");
        return ret;
    }


    //-------------------------------------------------
    // Member related
    //-------------------------------------------------

    // Uses the given search parameters to build a request for the
    // Members matching those parameters.

    public static MRequest memberSearch(int returnLimit, String name,
                                        Date birth, String memberNumber, String gender) {
        String s = FormatUtils.recursiveReplace(new StringBuffer(name), ", ", ",").toString();
        MRequest mr;

        if (memberNumber.length() > 0) {
            mr = memberFromExId(memberNumber);
        } else {
            if (birth != null) {
                mr = membersFromBirth(birth, gender, s);
                mr.addSubrequest(memberFromUID("{S4}"));
            } else {
                // If gender is specified, look up members using both name and
                // gender.  Else look up members using name only (which could be blank).
                if ((gender != null) && (gender.length() > 0)) {
                    mr = membersFromPartialMatchWithGender(s,gender);
                } else {
                    mr = membersFromPartialMatch(s);
                }
            }

            mr.setRecordReturnLimit(returnLimit);
        }

        return mr;
    }

    /**
     * A command that can be used to load a bundle of members
     * from the effective group and employee/ssn tables.
     * Employee coverage must be current as of the current
     * system date, though the effective covers may be future
     */

    public static MRequest memberSearchGroup(String groupNumber, int returnLimit,
                                             int timeoutSeconds, String exactLast, String partialFirst,
                                             Date birth, String ssn) {
        String nameMatch = "";
        if (exactLast.length() > 0) {
            nameMatch = exactLast + "," + partialFirst;
        }

        if (timeoutSeconds > 50) {
            throw new IllegalArgumentException("timeoutSeconds max value is 50 seconds");
        }

        if (timeoutSeconds < 1) {
            throw new IllegalArgumentException("timeoutSeconds min value is one second");
        }

        MRequest request;
        if ((ssn != null) && (ssn.length() > 1)) {
            request = memberSearchGroupSsn(groupNumber, returnLimit, timeoutSeconds, ssn);
        } else if (birth != null) {
            MDate date = new MDate();
            date.setValue(birth);
            request = memberSearchGroupBirth(groupNumber, returnLimit, timeoutSeconds, date, nameMatch);
        } else {
            request = memberSearchGroupName(groupNumber, returnLimit, timeoutSeconds, nameMatch);
        }

        return request;
    }

    private static MRequest memberSearchGroupSsn
        (String groupNumber, int returnLimit, int timeoutSeconds, String ssn) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",group=+" + qq + mNested(groupNumber) + qq;
        paramref += ",ssn=" + qq + mNested(ssn) + qq;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0 x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"s per=\"\"\"\" f  s per=$o(^MB3(ssn,per)) q:'$l(per)  i $d(^MB0K(per)) s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(4) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",7)=group,begin\'>covdate,(\'$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:\'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");

        return mr;
    }

    private static MRequest memberSearchGroupBirth
        (String groupNumber, int returnLimit, int timeoutSeconds, MDate birth, String nameMatch) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String nd = birth.getNativeMDate();
        int q1 = nd.indexOf(q);
        int q2 = nd.indexOf(q, q1 + 1);
        nd = nd.substring(0, q1 + 1) + q + nd.substring(q1 + 1, q2) + q + nd.substring(q2);
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",nameMatch=" + qq + mNested(nameMatch) + qq;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",group=+" + qq + mNested(groupNumber) + qq;
        paramref += ",birth=" + nd;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0,nameStart=$zp(^MB1(nameMatch)) x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"s gender=\"\"\"\" f  s gender=$o(^MB2(birth,gender)) q:\'$l(gender)  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(2.1) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(2.1)=\"s name=nameStart f  s name=$o(^MB2(birth,gender,name)) q:name\'[nameMatch  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(3) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(3)=\"s per=\"\"\"\" f  s per=$o(^MB2(birth,gender,name,per)) q:'$l(per)  i $d(^MB0K(per)) s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(4) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",7)=group,begin'>covdate,('$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");
        return mr;
    }

    private static MRequest memberSearchGroupName
        (String groupNumber, int returnLimit, int timeoutSeconds, String nameMatch) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",nameMatch=" + qq + mNested(nameMatch) + qq;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",group=+" + qq + mNested(groupNumber) + qq;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0,name=$zp(^MB1(nameMatch)) x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"f  s name=$o(^MB1(name)) q:name\'[nameMatch  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(3) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(3)=\"s per=\"\"\"\" f  s per=$o(^MB1(name,per)) q:\'$l(per)  q:memcnt>limit  i $d(^MB0K(per)) x x(4)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",7)=group,begin\'>covdate,(\'$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:\'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");
        return mr;
    }

    /**
     * A command that can be used to load a bundle of members
     * from the effective site and employee/ssn tables.
     * Employee coverage must be current as of the current
     * system date, though the effective covers may be future
     */

    public static MRequest memberSearchSite(String siteNumber, int returnLimit,
                                            int timeoutSeconds, String exactLast, String partialFirst,
                                            Date birth, String ssn) {
        String nameMatch = "";
        if (exactLast.length() > 0) {
            nameMatch = exactLast + "," + partialFirst;
        }

        if (timeoutSeconds > 50) {
            throw new IllegalArgumentException("timeoutSeconds max value is 50 seconds");
        }

        if (timeoutSeconds < 1) {
            throw new IllegalArgumentException("timeoutSeconds min value is one second");
        }

        MRequest request;
        if ((ssn != null) && (ssn.length() > 1)) {
            request = memberSearchSiteSsn(siteNumber, returnLimit, timeoutSeconds, ssn);
        } else if (birth != null) {
            MDate date = new MDate();
            date.setValue(birth);
            request = memberSearchSiteBirth(siteNumber, returnLimit, timeoutSeconds, date, nameMatch);
        } else {
            request = memberSearchSiteName(siteNumber, returnLimit, timeoutSeconds, nameMatch);
        }

        return request;
    }

    private static MRequest memberSearchSiteSsn
        (String siteNumber, int returnLimit, int timeoutSeconds, String ssn) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",site=+" + qq + mNested(siteNumber) + qq;
        paramref += ",ssn=" + qq + mNested(ssn) + qq;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0 x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"s per=\"\"\"\" f  s per=$o(^MB3(ssn,per)) q:'$l(per)  i $d(^MB0K(per)) s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(4) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",8)=site,begin\'>covdate,(\'$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:\'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");
        return mr;
    }


    private static MRequest memberSearchSiteBirth
        (String siteNumber, int returnLimit, int timeoutSeconds, MDate birth, String nameMatch) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String nd = birth.getNativeMDate();
        int q1 = nd.indexOf(q);
        int q2 = nd.indexOf(q, q1 + 1);
        nd = nd.substring(0, q1 + 1) + q + nd.substring(q1 + 1, q2) + q + nd.substring(q2);
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",nameMatch=" + qq + mNested(nameMatch) + qq;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",site=+" + qq + mNested(siteNumber) + qq;
        paramref += ",birth=" + nd;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0,nameStart=$zp(^MB1(nameMatch)) x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"s gender=\"\"\"\" f  s gender=$o(^MB2(birth,gender)) q:\'$l(gender)  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(2.1) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(2.1)=\"s name=nameStart f  s name=$o(^MB2(birth,gender,name)) q:name\'[nameMatch  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(3) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(3)=\"s per=\"\"\"\" f  s per=$o(^MB2(birth,gender,name,per)) q:'$l(per)  i $d(^MB0K(per)) s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(4) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",8)=site,begin\'>covdate,(\'$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:\'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");
        return mr;
    }

    private static MRequest memberSearchSiteName
        (String siteNumber, int returnLimit, int timeoutSeconds, String nameMatch) {
        MGlobal memoryUpdate;
        MRequest mr;
        MReference ref;
        memoryUpdate = new MGlobal();
        mr = new MRequest();
        String paramref = "x(1)=\"";
        paramref += "s limit=" + returnLimit;
        paramref += ",nameMatch=" + qq + mNested(nameMatch) + qq;
        paramref += ",timeEnd=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2)+" + timeoutSeconds;
        paramref += ",site=+" + qq + mNested(siteNumber) + qq;
        paramref += ",covdate=$p($h,\"\",\"\")";
        paramref += ",memcnt=0,name=$zp(^MB1(nameMatch)) x x(2) ";
        paramref += "s MB0(-1)=\"\"DUMMY\"\" ";
        paramref += "i memcnt>limit!(time>timeEnd) s MB0(0)=\"\"ABORTED\"\"\"";
        memoryUpdate.add(new MReference(paramref));

        ref = new MReference("x(2)=\"f  s name=$o(^MB1(name)) q:name'[nameMatch  s time=$p($h,\"\",\"\",1)*86400+$p($h,\"\",\"\",2) q:time>timeEnd  x x(3) q:memcnt>limit\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(3)=\"s per=\"\"\"\" f  s per=$o(^MB1(name,per)) q:'$l(per)  q:memcnt>limit  i $d(^MB0K(per)) x x(4)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(4)=\"s con=\"\"\"\" f  s con=$o(^MBE(per,con)) q:'$l(con)  x:$p(^MBE(per,con,1),\"\"|\"\",3)=1 x(5)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(5)=\"s MBD=^MBD(con,1),begin=$p(MBD,\"\"|\"\",1),end=$p(MBD,\"\"|\"\",2) i $p(MBD,\"\"|\"\",8)=site,begin'>covdate,('$l(end)!(end>covdate)) x x(6)\"");
        memoryUpdate.add(ref);

        ref = new MReference("x(6)=\"s:\'$d(MB0(per)) memcnt=memcnt+1 m MB0(per,2)=^MB0(per,2)\"");
        memoryUpdate.add(ref);

        mr.setRemoteUpdateMemory(memoryUpdate);
        mr.setRemoteCommand("x x(1)");
        mr.setReadMemorySpec("MB0");
        return mr;
    }

    /**
     * This is a low-level method which returns a collection of
     * membership objects which correspond to the specified parameters.
     *
     * @param birth A Date object which is the <b>birthdate</b> of the entity which you are looking for.
     * @param gender An upper case char which is the gender of the entity which you are looking for.  If null or blanks, then indeterminate gender.
     * @param name A String which is the <b>name</b> of the entity which you are looking for.
     * @return The mStar request object which formulates the Membership Objects which are returned form the mStar broker
     */
    public static MRequest membersFromBirth(Date birth, String gender, String name) {
        MDate date = new MDate();
        date.setValue(birth);
        String s = (gender != null && gender.length() > 0) ? (q + gender.toUpperCase() + q ): "";
        MRequest mr = new MRequest("MB2(" + date.getNativeMDate() + "," + s + "," + pMatch(name));
        return mr;
    }

    /**
     * This is a low-level method
     * @param pid Identifies the pid
     * @return The mStar request object
     */
    public static MRequest memberFromUID(String pid) {
        return new MRequest("MB0(" + pid + ",2:4");
    }

    // Build Subrequests for Person2 records matching name

    /**
     * This is a low-level method which returns a collection of Membership Objects
     * which correspond to the specified parameters.
     * @param match The search string for finding a membership identification string.
     * @return The mStar request
     */
    public static MRequest membersFromPartialMatch(String match) {
        MRequest mr = new MRequest("MB1(" + pMatch(match));

        mr.addSubrequest(memberFromUID("{S2}"));
        return mr;
    }

    /**
     * This is a low-level method which returns a collection of Membership Objects
     * which correspond to the specified parameters.
     * @param match The search string for finding a membership identification string.
     * @param gender An upper case char which is the gender of the entity which you are looking for.  If null or blanks, then indeterminate gender.
     * @return The mStar request
     */
    public static MRequest membersFromPartialMatchWithGender
        (String match, String gender) {
        MRequest mr = new MRequest("MB1(" + pMatch(match) + ",::$P(^MB0(%S,2),\"|\",2)=\"" +
                                   gender.toUpperCase() + "\"");

        mr.addSubrequest(memberFromUID("{S2}"));
        return mr;
    }

    public static MRequest memberFromExIdSimple(String id) {
    if (id.charAt(0) != ' ' && id.charAt(0) != '"')
      id = " " + id;
    String s = (id.charAt(0) != '"') ? ("\"" + id + "\""): id;
    MRequest mr = new MRequest("MB02(" + s);
    return mr;
  }

    /**
     * This is a low-level method
     * @param id Identifies a cosmetic membership identification string.  Peripheral to the URI for the object.
     * @return The mStar request to return the membership set.
     */
    public static MRequest memberFromExId(String id) {
    MRequest mr = memberFromExIdSimple(id);
    mr.addSubrequest(memberFromUID("{S2}"));
    return mr;
    }

    /**
     * This is a low-level method
     * @param id String is the membership identification string.
     * @return The mStar request
     */
    public static MRequest memberFromOtherExId(String id){
    MRequest mr = new MRequest("MB5N(" + mAlpha(id));
    mr.addSubrequest(memberFromUID("{S3}"));
      return mr;
    }


    //-------------------------------------------------
    // Coverage related
    //-------------------------------------------------

    /**
     * This is a low-level method which builds a coverage object.
     * @param uid String is the Unique ID string for the membership in question
     * @return The mStar request
     */
    public static MRequest memberCoverageFromUID(String uid) {
        MRequest mr = memberFromUID(uid);
        mr.addSubrequest(coverageFromMemberUID(uid));
        return mr;
    }

    /**
     * This method returns the business objects matching the parameters in a complex search request.
     * @param uid Unique ID string which identifies the coverage object of interest.
     * @return The mStar request
     */
    public static MRequest coverageDetailFromMemberUID(String uid) {
        MRequest mr = coverageFromMemberUID(uid);
        mr.addSubrequest(personContractFromMemberUID("{S1}"));
        mr.addSubrequest(contractFromUID("{S2}"));
        mr.addSubrequest(groupFromUID("{P4}"), "MBR(,,,1)");
        mr.addSubrequest(memberFromUID("{P5}"), "MBR(,,,1)");
        return mr;
    }

    /**
     * Returns a coverage detail object circa a certain date.
     * @param pid Unique ID string which identifies the coverage object of interest.
     * @param dosM Date of the coverage object
     * @return The mStar request
     */
    public static MRequest coverageDetailFromMemberUIDandDate(String pid, String dosM) {
        MRequest mr = coverageFromMemberUIDandDate(pid, dosM);
        mr.addSubrequest(personContractFromMemberUIDandContract("{S1}", "{S2}"));
        mr.addSubrequest(contractFromUID("{S2}"));
        mr.addSubrequest(groupFromUID("{P4}"), "MBR(,,,1)");
        mr.addSubrequest(memberFromUID("{P5}"), "MBR(,,,1)");
        return mr;
    }

    /**
     * Returns the coverage object for a certain date.
     * @param pid Unique ID string which identifies the coverage object of interest.
     * @param dosM Date of the coverage object
     * @return The mStar request
     */
    public static MRequest coverageFromMemberUIDandDate(String pid, String dosM) {
    String conA = "$P(^MBD(%S,1),\"|\",1)'>" + dosM;
    String conB = "($P(^MBD(%S,1),\"|\",2)'<" + dosM + ")";
    String conC = "('$L($P(^MBD(%S,1),\"|\",2)))";
    String condition = conA + "&(" + conB + "!" + conC + ")";
    MRequest mr = new MRequest("MBR(" + pid + ",::" + condition + ",,1 " + pMatch("OG"));

    return mr;
    }

    /**
     * This is a low-level method for dealing with coverage remote requests.
     * @param pid The pid in question.
     * @param con The contract UID in question.
     * @return The mStar request.
     */
    public static MRequest personContractFromMemberUIDandContract(String pid, String con) {
    MRequest mr = new MRequest("MBE(" + pid + "," + con);

    return mr;
    }

    /**
     * This is a low-level method for dealing with coverage request.
     * @param pid String is the Unique ID string identified by the person.
     * @return The mStar request.
     */
    public static MRequest coverageFromMemberUID(String pid) {
        MRequest mr = new MRequest("MBR(" + pid + ",,,1 " + pMatch("OG"));

        return mr;
    }

    //-------------------------------------------------
    // Benefit Package related
    //-------------------------------------------------

    /**
     * This is a low-level method for dealing with Benefit Package requests
     * @param pid The Unique ID string of the benefit package in question.
     */
    public static MRequest packageFromUID(String pid) {
        MRequest mr = new MRequest("BNp(" + pid + ",1");
        return mr;
    }


    //-------------------------------------------------
    // Group related
    //-------------------------------------------------


    /**
     * This is a low-level method which queries the Business Object
     * server for an Employer Group object.
     * @param groupCode The employer group code string in question.  Alpha or numeric.
     * @return A mStar request for an employer group object.
     */
    public static MRequest groupFromCode(String groupCode) {
    String s = mAlpha(groupCode);
    MRequest mr = new MRequest("GS5(" + s );
    mr.addSubrequest(groupFromUID("{S2}"));

    return mr;
    }

    /**
     * This is a low-level method for dealing with the employer group.
     * @param uid The unique ID string in question.
     * @return A mStar request for an Employer group.
     */
    public static MRequest groupFromUID(String uid) {
        MRequest mr = new MRequest("GS0(" + uid + ",1");

        return mr;
    }


    //-------------------------------------------------
    // Contract related
    //-------------------------------------------------

    /**
     * This is a low-level method which retrieves a Contract object from a UID
     * @param uid The Unique ID string of the Contract object requested.
     * @return A mStar Request for the contract object in question.
     */
    public static MRequest contractFromUID(String uid) {
        MRequest mr = new MRequest("MBD(" + uid + ",1 2 " + "\"OG5\"");
        mr.addSubrequest(groupFromUID("{P2}"), "MBD(,\"OG5\",,1)");

        return mr;
    }

    /**
     * This is a low-level method which retrieves a Contract Object from a PID.
     * @param pid The pid of the member whose contract we are looking for
     * @return The mStar broker request.
     */
    public static MRequest personContractFromMemberUID(String pid) {
        MRequest mr = new MRequest("MBE(" + pid);

        return mr;
    }


    //-------------------------------------------------
    // Facility related
    //-------------------------------------------------

    /**
     * A facility request
     * @param uid The unique ID of the facility
     * @return The mStar Request.
     */
    public static MRequest facilityFromUID(String uid) {
        return new MRequest("DI00(" + uid + ",1:3");
    }

    public static MRequest facilityFromUIDBasic(String uid) {
        return new MRequest("DI00(" + uid + ",2");
    }

    public static MRequest facilityFromHPFIN(String HPFIN) {
        String condition = "'($p(^DI00(%S,2),\"|\",5)=\"D\")";
        MRequest mr = new MRequest("DI00(" + HPFIN + ",::" + condition);

        return mr;
    }

    /**
     * A full facility request by partial name.
     * @param match String is the match
     * @param returnLimit The maximum number of records returned
     * @param detailLevel The level of detail in the request
     * @return A mSTar request
     */
    public static MRequest facilityFromPartialName
        (String match, int returnLimit, int detailLevel) {
        String condition = "'($p(^DI00(%S,2),\"|\",5)=\"D\")";
        MRequest mr = new MRequest("DI4S(" + pMatch(match) + ",::" + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(facilityFromUID("{S2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }

    /**
     * A low-level facility tax id request
     * @param match The tax id string of choice
     * @param returnLimit The maximum number of records returned
     * @param detailLevel The level of detail in the request
     * @return A mStar Request
     */
    public static MRequest facilityFromPartialTaxId
        (String match, int returnLimit, int detailLevel) {
        String condition = "'($p(^DI00(%S,2),\"|\",5)=\"D\")";
        String s = mAlpha(match);
        String s1 = (s.length() > 4) && (s.charAt(4) != '-') ?
                    s.substring(0, 4) + "-" + s.substring(4) : s;
        MRequest mr = new MRequest("DI04(" + pMatch(s1) + ",::" + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(facilityFromUID("{S2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }


    /**
     * Used for facility requests by tax ID.
     * @param taxId The tax ID string.
     * @param returnLimit The maximum number of records returned
     * @param detailLevel The detail level of the document
     * @return A mSTar Request
     */
    public static MRequest facilitiesFromTaxId
        (String taxId, int returnLimit, int detailLevel) {
        String condition = "'($p(^DI00(%S,2),\"|\",5)=\"D\")";
        String s = mAlpha(taxId);
        String s1 = (s.length() > 4) && (s.charAt(4) != '-') ?
                    s.substring(0, 4) + "-" + s.substring(4) : s;
        MRequest mr = new MRequest("DI04(" + s1 + ",::" + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(facilityFromUID("{S2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }

    /**
     * A low-level facility External ID request
     * @param id The Id string
     * @return A mStar Request
     */
    public static MRequest facilityFromExternalID(String id) {
        MRequest mr = new MRequest("DI04(" + mAlpha(id));
        mr.addSubrequest(facilityFromUID("{S2}"));

        return mr;
    }


    //-------------------------------------------------
    // Facility Site related
    //-------------------------------------------------

    /**
     * returns a facility site request for a given two part pid
     */
    public static MRequest facilitySiteFromUID(String facuid, String siteuid) {
        return new MRequest("DI6Y(" + facuid + "," + siteuid + ",1:2");
    }

    /**
     * returns a facility site request for a given two part pid
     * passed in as a delimited string
     */
    public static MRequest facilitySiteFromUID(String uid) {
        String facuid = "$p(" + uid + ",\"^\",1)";
        String siteuid = "$p(" + uid + ",\"^\",2)";
        return facilitySiteFromUID(facuid, siteuid);
    }

    public static MRequest facilitySiteFromPartialMatch
        (String facuid, String match, int returnLimit, int detailLevel) {
        String condition =
            ",1:1:'($P(^DI6Y(" + facuid + ",$P(%D,\"|\",1),1),\"|\",2)" + "=\"I\")";

        MRequest mr = new MRequest("DI71(" + facuid + "," + pMatch(match) + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(facilitySiteFromUID(facuid, "{P1}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }


    //-------------------------------------------------
    // Provider related
    //-------------------------------------------------

    public static MRequest providerFromUID(String uid) {
        return new MRequest("DI1D(" + uid + ",1:4");
    }

    public static MRequest referringProviderFromPartialName
        (String match, int detailLevel, int returnLimit) {
        String condition1 = "($P(^DI1D(%S,1),\"|\",2)=\"YES\")";
        String condition2 = "&($E($P(^DI1D(%S,3),\"|\",1))=\"A\")";
        String condition3 = "&($E($P(^DI1D(%S,1),\"|\",23),1,2)'=\"ZZ\")";
        String condition4 = "&((%S)'=18826)";
        String condition5 = "&((%S)'=23746)";
        String condition6 = "&((%S)'=17495)";
        String condition7 = "&((%S)'=33803)";
        String s = FormatUtils.recursiveReplace(new StringBuffer(match), ", ", ",").toString();

        MRequest mr =
            new MRequest("DI1b(" + pMatch(s) + ",::" + condition1 + condition2 + condition3 +
                         condition4 + condition5 + condition6 + condition7);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(providerFromUID("{S2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }

    public static MRequest providerFromPartialName
        (String match, int detailLevel, int returnLimit) {
        String condition2 = "($E($P(^DI1D(%S,3),\"|\",1))=\"A\")";
        String condition3 = "&($E($P(^DI1D(%S,1),\"|\",23),1,2)'=\"ZZ\")";

        String s = FormatUtils.recursiveReplace(new StringBuffer(match), ", ", ",").toString();
        MRequest mr = new MRequest("DI1b(" + pMatch(s) + ",::" + condition2 + condition3);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(providerFromUID("{S2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }

    /** Return generic DECICE provider objects.
     *  Actually, we are just going to return the raw results
     *  of a partial match call...which, for this could include lots
     *  of different references to the same pid.
     */
    public static MRequest genericProviderFromPartialMatch
        (String match, int returnLimit) {
        MRequest mr = new MRequest("DI1b(" + pMatch(match));
        mr.addSubrequest(providerFromUID("{S2}"));
        mr.setRecordReturnLimit(returnLimit);
        return mr;
    }

    /**
     * gets a physician from the upin
     */
    public static MRequest physicianFromUPIN(String match) {
        String condition3 = "($E($P(^DI1D(%S,3),\"|\",1))=\"A\")&($E($P(^DI1D(%S,1),\"|\",23),1,2)'=\"ZZ\")";
        MRequest mr = new MRequest("DIAM(\"" + match + "\",::" + condition3);

        return mr;
    }

    public static MRequest referringPhysicianFromUPIN(String match) {
        String condition1 = "($P(^DI1D(%S,1),\"|\",2)=\"YES\")";
        String condition2 = "&($E($P(^DI1D(%S,3),\"|\",1))=\"A\")";
        String condition3 = "&($E($P(^DI1D(%S,1),\"|\",23),1,2)'=\"ZZ\")";
        String condition4 = "&((%S)'=18826)";
        String condition5 = "&((%S)'=23746)";
        String condition6 = "&((%S)'=17495)";
        String condition7 = "&((%S)'=33803)";

        MRequest mr =
            new MRequest("DIAM(\"" + match + "\",::" + condition1 + condition2 + condition3 +
                         condition4 + condition5 + condition6 + condition7);

        return mr;
    }



    //-------------------------------------------------
    // Status Reason related
    //-------------------------------------------------

    public static MRequest statusReasonFromUID(String uid) {
        return new MRequest("DI6I(" + uid + ",1");
    }

    public static MRequest statusReasonFromApprovalStatus
        (String approvalStatus, int returnLimit, int detailLevel) {
        MRequest mr = new MRequest("DIED(\"" + approvalStatus + "\"");

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(statusReasonFromUID("{S3}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }


    //-------------------------------------------------
    // Diagnosis related
    //-------------------------------------------------


    /**
     * Returns {@link Diagnosis} records using thier unique IDs.
     * @param uid The unique database IDs for the Diagnosis.
     * For ICD9 Diagnosis, these are the ICD9 codes.
     * @return A MRequest that can be used to get the Diagnosis.
     */
    public static MRequest diagnosisFromUID(String uid) {
        return new MRequest("DIo(" + uid + ",1");
    }

    /**
     * Returns {@link Diagnosis} based on the code and description part of their name.
     * @return The MRequest that can be used to find the Diagnosis names
     */
    public static MRequest diagnosisFromPartial
        (String partial, int returnLimit, int detailLevel, String gender) {
        String c1 = "'($P(^DIo($P(%D,\"|\",2),1),\"|\",3)=\"Y\")";
        String c2 = "($P(^DIo($P(%D,\"|\",2),1),\"|\",1)=\"\")";
        c2 += "!($P(^DIo($P(%D,\"|\",2),1),\"|\",1)=\"" + gender + "\")";
        String condition = ",1:1:(" + c1 + ")&(" + c2 + ")";
        String pm = pMatch(mAlpha(partial));
        MRequest mr = new MRequest("DIn(" + pm + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(diagnosisFromUID("{P2}"));
        }

        mr.setRecordReturnLimit(returnLimit);
        return mr;
    }


    //-------------------------------------------------
    // ICD9 Procedure related
    //-------------------------------------------------

    public static MRequest icd9ProcedureFromUID(String uid) {
        return new MRequest("DI0X(" + uid);
    }

    public static MRequest icd9ProcedureFromPartialMatch
        (String match, int returnLimit, int detailLevel) {
        MRequest mr = new MRequest("DI0W(" + pMatch(mAlpha(match)));

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(icd9ProcedureFromUID("{P2}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }

    public static MRequest icd9ProcedureFromCode(String code) {
        MRequest mr = new MRequest("DI0W(" + mAlpha(code));
        mr.addSubrequest(icd9ProcedureFromUID("{P2}"));

        return mr;
    }


    //-------------------------------------------------
    // CPT4 Procedure related
    //-------------------------------------------------

    public static MRequest cpt4ProcedureFromCode(String code) {
        return new MRequest("DIg(" + mAlpha(code));
    }

    public static MRequest cpt4ProcedureFromPartialMatch
        (String code, int returnLimit) {
        MRequest mr = new MRequest("DIg(" + pMatch(mAlpha(code)) + ",1");
        mr.setRecordReturnLimit(returnLimit);
        return mr;
    }



    //-------------------------------------------------
    // ADA Procedure related
    //-------------------------------------------------

    /**
     * Returns the ADA Procedure object  {@link AdaProcedure} which has the
     * requested ADA procedure code.  The server might also return other
     * AdaProcedure objects whose codes "sort" the same as the requested code.
     * @param code The code to return the ADA procedure for.
     * @return A MRequest that can be used to get the AdaProcedure.
     */
    public static MRequest adaProcedureFromCode(String code) {
        return new MRequest("DI63(" + mAlpha(code));
    }

    /**
     * Returns the ADA Procedure object which match the procedure code or
     * short description part of their code.
     * @param code The code to find the ADA procedure for.
     * @return A MRequest that can be used to get the AdaProcedure.
     */

    public static MRequest adaProcedureFromPartialMatch
        (String code, int returnLimit) {
        MRequest mr = new MRequest("DI63(" + pMatch(mAlpha(code)) + ",1");
        mr.setRecordReturnLimit(returnLimit);
        return mr;
    }


    //-------------------------------------------------
    // AuthService Category related
    //-------------------------------------------------

    public static MRequest authServiceCategoryFromUID(String uid) {
        return new MRequest("DI6B(" + uid);
    }

    public static MRequest authServiceCategoryFromPartialMatch
        (String authType, String match, int returnLimit, int detailLevel) {
        String condition = "($P(^DI6B(%S,1),\"|\",5)=\"ACTIVE\")";
        MRequest mr =
            new MRequest("DI6C(\"" + authType + "\"," + pMatch(match) + ",::" + condition);

        if (detailLevel == DETAIL_FULL) {
            mr.addSubrequest(authServiceCategoryFromUID("{S3}"));
        }

        mr.setRecordReturnLimit(returnLimit);

        return mr;
    }


    //-------------------------------------------------
    // User related
    //-------------------------------------------------

    public static MRequest userFromUID(String uid) {
        MRequest mr = new MRequest("SYU(" + uid + ",1");
        return mr;
    }

    public static MRequest userWithLocationFromUID(String uid) {
        MRequest mr = userFromUID(uid);
      mr.addSubrequest(clinicDeptFromUID("{P4}"));  //clinic id
      return mr;
    }


    public static MRequest userFromPartialMatch(String match, int returnLimit) {
        if( match == null) {
        throw new IllegalArgumentException("match was null");
      }
        if(match.length() < 1) {
        throw new IllegalArgumentException("match was null");
      }
    MRequest mr = new MRequest("SYV(" + pMatch(mAlpha(match)));
    mr.addSubrequest(userWithLocationFromUID("{S2}"));
    mr.setRecordReturnLimit(returnLimit);
    return mr;
  }

    // ================================================================================
    // Clinic methods
    // ================================================================================

  public static MRequest clinicFromUID(String uid) {
    return new MRequest("DI1T(" + uid);
  }

  public static MRequest clinicDeptFromUID(String uid) {
    return new MRequest("DI3m(" + uid);
  }

  public static MRequest clinicDeptFromPartialMatch(String match) {
    MRequest mr = clinicDeptIndexFromPartialMatch(match);
    mr.addSubrequest(clinicDeptFromUID("{S2}"));
    return mr;
  }

  public static MRequest clinicDeptIndexFromPartialMatch(String match) {
    MRequest mr = new MRequest("SYd(" + pMatch(match));
    return mr;
  }

  // ================================================================================
  // Authorization Service methods
  // ================================================================================

  /**
   * Builds a request that loads the authorization and its related records
   * into remote memory by executing each x(n) line in order.
   */
  public static MRequest authorizationInfo(String authNum) {

    MRequest ret = new MRequest();
    MGlobal memoryUpdate = new MGlobal();

    memoryUpdate.add(new MReference("x(101)=\"S a=\"\"" + mNested(MTools.unquote(mAlpha(authNum))) + "\"\"\""));
    memoryUpdate.add(new MReference("x(102)=\"m AU0(a)=^AU0(a),AU2(a)=^AU2(a) s AU0(0)=0\""));
    memoryUpdate.add(new MReference("x(111)=\"s id=$p(AU0(a,2),\"\"|\"\",10) i $l(id) m BNp(id,1)=^BNp(id,1)\""));
    memoryUpdate.add(new MReference("x(121)=\"s id=$p(AU0(a,1),\"\"|\"\",25) i $l(id) m DI3m(id,1)=^DI3m(id,1)\""));
    memoryUpdate.add(new MReference("x(131)=\"s id=$p(AU0(a,1),\"\"|\"\",18) i $l(id) m DI00(id)=^DI00(id)\""));
    memoryUpdate.add(new MReference("x(132)=\"s id=$p(AU0(a,2),\"\"|\"\",15) i $l(id) m DI00(id)=^DI00(id)\""));
    memoryUpdate.add(new MReference("x(141)=\"s id=$p(AU0(a,2),\"\"|\"\",28) i $l(id) m DIAU(id,1)=^DIAU(id,1)\""));
    memoryUpdate.add(new MReference("x(151)=\"s id=$p(AU0(a,2),\"\"|\"\",12) i $l(id) m DI1T(id,1)=^DI1T(id,1)\""));
    memoryUpdate.add(new MReference("x(161)=\"s id=$p(AU0(a,2),\"\"|\"\",2) i $l(id) m DIo(id,1)=^DIo(id,1)\""));
    memoryUpdate.add(new MReference("x(171)=\"s id=$p(AU0(a,1),\"\"|\"\",17) i $l(id) m DI1D(id,1)=^DI1D(id,1)\""));
    memoryUpdate.add(new MReference("x(172)=\"s id=$p(AU0(a,2),\"\"|\"\",14) i $l(id) m DI1D(id,1)=^DI1D(id,1)\""));
    memoryUpdate.add(new MReference("x(173)=\"s id=$p(^AU0(a,5),\"\"|\"\",7) i $l(id) m DI1D(id,1)=^DI1D(id,1)\""));
    memoryUpdate.add(new MReference("x(181)=\"s id=$p(AU0(a,2),\"\"|\"\",21) i $l(id) s id(1)=$p(id,\"\"^\"\",1),id(2)=$p(id,\"\"^\"\",2)\""));
    memoryUpdate.add(new MReference("x(182)=\"i $l(id),$l(id(1)),$l(id(2)) m DI6Y(id(1),id(2),1)=^DI6Y(id(1),id(2),1)\""));
    memoryUpdate.add(new MReference("x(191)=\"s id=\"\"\"\" f  s id=$o(^AUO(a,id)) q:'$l(id)  s id(1)=$p(^AUO(a,id,1),\"\"|\"\",1) i $l(id(1)) m AU16(id(1),1)=^AU16(id(1),1)\""));
    memoryUpdate.add(new MReference("x(196)=\"s id=\"\"\"\" f  s id=$o(AU2(a,id)) q:'$l(id)  s id(1)=$p(AU2(a,id,1),\"\"|\"\",17) i $l(id(1)) m DI0W(id(1),1)=^DI0W(id(1),1),DI63(id(1),1)=^DI63(id(1),1),DIg(id(1),1)=^DIg(id(1),1)\""));
    memoryUpdate.add(new MReference("x(201)=\"s id=$p(AU0(a,1),\"\"|\"\",3) i $l(id) m SYU(id,1)=^SYU(id,1)\""));
    memoryUpdate.add(new MReference("x(202)=\"i $l(id),$d(SYU(id,1)) s id=$p(SYU(id,1),\"\"|\"\",4) i $l(id) m DI3m(id,1)=^DI3m(id,1)\""));
    memoryUpdate.add(new MReference("x(203)=\"s id=$p(AU0(a,1),\"\"|\"\",36) i $l(id) m SYU(id,1)=^SYU(id,1)\""));
    memoryUpdate.add(new MReference("x(204)=\"i $l(id),$d(SYU(id,1)) s id=$p(SYU(id,1),\"\"|\"\",4) i $l(id) m DI3m(id,1)=^DI3m(id,1)\""));
    memoryUpdate.add(new MReference("x(205)=\"s id=$p(AU0(a,1),\"\"|\"\",24) i $l(id) m SYU(id,1)=^SYU(id,1)\""));
    memoryUpdate.add(new MReference("x(206)=\"i $l(id),$d(SYU(id,1)) s id=$p(SYU(id,1),\"\"|\"\",4) i $l(id) m DI3m(id,1)=^DI3m(id,1)\""));
    memoryUpdate.add(new MReference("x(211)=\"i $l(id),$d(SYU(id,1)) s id=$p(SYU(id,1),\"\"|\"\",4) i $l(id) m DI3m(id,1)=^DI3m(id,1)\""));
    memoryUpdate.add(new MReference("x(9999)=\"k a,x,id\""));

    ret.setRemoteUpdateMemory(memoryUpdate);

    String x="s zz=\"\" f  s zz=$o(x(zz)) q:'$l(zz)  x x(zz)";

    ret.setRemoteCommand(x);
    ret.setReadMemorySpec("");

    return ret;

  }

  /**
   * Builds a request that loads supplemental authorization records
   * (group and EF0K related entries) into remote memory.
   */
  public static MRequest authorizationSupplemental(String authNum) {

    String s = mAlpha(authNum);

    MRequest ret = new MRequest();
    MGlobal memoryUpdate = new MGlobal();

    memoryUpdate.add(new MReference("x(1)=\"S a=\"\"" + mNested(MTools.unquote(s)) + "\"\"\""));
    memoryUpdate.add(new MReference("x(2)=\"m AU0(a)=^AU0(a),AUL(a)=^AUL(a),AUW(a)=^AUW(a),AUS(a)=^AUS(a),AUR(a)=^AUR(a),AUO(a)=^AUO(a),EF0K(a)=^EF0K(a) s AU0(a)=a\""));
    memoryUpdate.add(new MReference("AUD(2)=9999"));
    memoryUpdate.add(new MReference("x(3)=\"S g=$p(AU0(a,1),\"\"|\"\",23) i $l(g) m GS0(g,1)=^GS0(g,1)\""));
    memoryUpdate.add(new MReference("x(4)=\"s s=\"\"\"\" f  s s=$o(EF0K(a,s)) q:'$l(s)  s ef2=\"\"\"\" f  s ef2=$o(EF0K(a,s,ef2)) q:'$l(ef2)  m EF2(ef2)=^EF2(ef2) s ef0=$p(EF2(ef2,1),\"\"|\"\",1) i $l(ef0) m EF0(ef0)=^EF0(ef0) s env=$p(EF0(ef0,1),\"\"|\"\",1) i $l(env) m ENV(env)=^ENV(env)\""));
    memoryUpdate.add(new MReference("x(99)=\"k a,g,ef0,ef2,env\""));

    ret.setRemoteUpdateMemory(memoryUpdate);

    String x="s x=\"\" f  s x=$o(x(x)) q:'$l(x)  x x(x)";

    ret.setRemoteCommand(x);
    ret.setReadMemorySpec("");

    return ret;
  }

  public static MRequest authorizedServices(String authNum) {
    MRequest mr = new MRequest("AU2(" + mAlpha(authNum));
    return mr;
  }

  public static MRequest authListFromMemberUID (String memberUID) {
    MRequest mr = new MRequest("AU6(" + memberUID);
    return mr;
  }

  /**
   * Returns the authorization object using the external authorization number.
   * Returns all non soft deleted Authorization objects because while it is
   * possible for the server to have more than one Authorization with the
   * soft deleted flag set to false, the "Surviving" Authorization cannot
   * universally be labelled as the "active" Authorization.
   * @param auth The external authorization number
   * @return A request for the Authorizations.
   */
  public static MRequest authorizationBasic(String auth) {
    return new MRequest("AU0(" + mAlpha(auth) + ",1");
  }


  // ================================================================================
  // Global and Site Specific Table Requests
  // ================================================================================

  public static MRequest groupSitePackage(String group, String site, String pkg, String date) {

    MRequest ret = new MRequest();
    MGlobal g = new MGlobal();
    MReference ref;
    String paramStub = "REQUEST(\"PARAM\",";

    ref = new MReference(paramStub + "\"GROUP\") = " + group);
    g.add(ref);

    ref = new MReference(paramStub + "\"SITE\") = " + site);
    g.add(ref);

    ref = new MReference(paramStub + "\"PACKAGE\") = " + pkg);
    g.add(ref);

    ref = new MReference(paramStub + "\"OPTION\") = " + q + "*" + q);
    g.add(ref);

    ref = new MReference(paramStub + "\"DATE\") = " + date);
    g.add(ref);

    ret.setRemoteUpdateMemory(g);
    ret.setRemoteCommand("d GETGS3^A5770(.REQUEST)");
    ret.setReadMemorySpec("REQUEST");
    return ret;
  }

  // ================================================================================
  // Clinic Admin Group methods.
  // ================================================================================

  public static MRequest clinicAdminGroupFromUID(String uid) {
    return new MRequest("DIAU(" + uid);
  }

  public static MRequest requestLocationFromUID(String uid) {
    return new MRequest("AU16(" + uid);
  }

   /**
    * Builds a request for the Clinic Admin Groups and Authorization Request
    * Locations for a DEC user as of a date (today when date is null).
    */
  public static MRequest cagsAndRequestLocationsFromDateAndUser(Date date, String decUser, int limit) {

    String dateString = Integer.toString(MDate.toint(date == null ? new Date() : date));
    String recLimit = Integer.toString(limit);

    if(decUser.length() == 0) {
      throw new IllegalArgumentException("DEC User Must Be Specified");
    }
    String user = decUser;

    MRequest ret = new MRequest();
    MGlobal g = new MGlobal();
    MReference ref;
    String paramStub = "REQUEST(\"PARAM\",";

    ref = new MReference(paramStub + "\"DATE\",\"" + dateString + "\") = \"\"");
    g.add(ref);
    ref = new MReference(paramStub + "\"USER\",\"" + user + "\") = \"\"");
    g.add(ref);
    ref = new MReference(paramStub + "\"RECORD LIMIT\",\"" + recLimit + "\") = \"\"");
    g.add(ref);

    ret.setRemoteUpdateMemory(g);
    ret.setRemoteCommand("d CAGLIST^A5770(.REQUEST)");
    ret.setReadMemorySpec("REQUEST(\"OUT\")");

    return ret;
  }

  public static MRequest cagsFromPartialCodeWithDateAndUser(Date date, String decUser, String partial) {

    if(partial.length() < 1) {
      throw new IllegalArgumentException("Partial match required");
    }

    MRequest ret;
    MGlobal g;
    MReference ref;
    String searchBegin;
    String searchEnd;
    String paramStub = "REQUEST(\"PARAM\",";

    ret = cagsAndRequestLocationsFromDateAndUser(date, decUser, 0);
    g = ret.getRemoteUpdateMemory();
    searchBegin = partial;
    searchEnd = partial + "~~~";

    ref = new MReference(paramStub + "\"SEARCH BEGIN\",\"" +  searchBegin + "\") = \"\"");
    g.add(ref);
    ref = new MReference(paramStub + "\"SEARCH END\",\"" + searchEnd + "\") = \"\"");
    g.add(ref);
    ref = new MReference(paramStub + "\"SEARCH TYPE\",\"CAGBYCODE\") = \"\"");
    g.add(ref);

    return ret;
  }


 public static MRequest locationsFromPartialCodeWithDateAndUser(Date date, String decUser, String partial) {

   if(partial.length() < 1) {
     throw new IllegalArgumentException("Partial match required");
   }

   MRequest ret;
   MGlobal g;
   MReference ref;
   String searchBegin;
   String searchEnd;
   String paramStub = "REQUEST(\"PARAM\",";

   ret = cagsAndRequestLocationsFromDateAndUser(date, decUser, 0);
   g = ret.getRemoteUpdateMemory();
   searchBegin = partial;
   searchEnd = partial + "~~~";

   ref = new MReference(paramStub + "\"SEARCH BEGIN\",\"" +  searchBegin + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH END\",\"" + searchEnd + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH TYPE\",\"LOCBYCODE\") = \"\"");
   g.add(ref);

   return ret;
 }


 public static MRequest cagsFromPartialDescWithDateAndUser(Date date, String decUser, String partial) {

   if(partial.length() < 1) {
     throw new IllegalArgumentException("Partial match required");
   }

   MRequest ret;
   MGlobal g;
   MReference ref;
   String searchBegin;
   String searchEnd;
   String paramStub = "REQUEST(\"PARAM\",";

   ret = cagsAndRequestLocationsFromDateAndUser(date, decUser, 0);
   g = ret.getRemoteUpdateMemory();
   searchBegin = partial;
   searchEnd = partial + "~~~";

   ref = new MReference(paramStub + "\"SEARCH BEGIN\",\"" +  searchBegin + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH END\",\"" + searchEnd + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH TYPE\",\"CAGBYNAME\") = \"\"");
   g.add(ref);

   return ret;
 }


 public static MRequest locationsFromPartialDescWithDateAndUser(Date date, String decUser, String partial) {

   if(partial.length() < 1) {
     throw new IllegalArgumentException("Partial match required");
   }

   MRequest ret;
   MGlobal g;
   MReference ref;
   String searchBegin;
   String searchEnd;
   String paramStub = "REQUEST(\"PARAM\",";

   ret = cagsAndRequestLocationsFromDateAndUser(date, decUser, 0);
   g = ret.getRemoteUpdateMemory();
   searchBegin = partial;
   searchEnd = partial + "~~~";

   ref = new MReference(paramStub + "\"SEARCH BEGIN\",\"" +  searchBegin + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH END\",\"" + searchEnd + "\") = \"\"");
   g.add(ref);
   ref = new MReference(paramStub + "\"SEARCH TYPE\",\"LOCBYNAME\") = \"\"");
   g.add(ref);

   return ret;
 }

  public static MRequest cagRequestLocations(String cag, String date) {

    if(date.length() == 0) {
      date = Integer.toString(MDate.toint(new Date()));
    }
    String negDate = "-" + date;

    //force to ask for active only
    //                 $P(%D,"|",1)="" --is for the null "end" date.
    String condition = "($P(%D,\"|\",1)=\"\")!($P(%D,\"|\",1)>" + date + ")";

    MRequest ret;
    MRequest sub;
    MRequest sub1;

    ret = new MRequest("DID9(1," + cag + ",," + negDate + "::,1:1:" + condition);
    sub = new MRequest("DI1T({S3},1");
    sub1 = new MRequest("AU18({P6}");
    sub1.addSubrequest(requestLocationFromUID("{S2}"));
    sub.addSubrequest(sub1);
    ret.addSubrequest(sub);

    return ret;
  }

}
