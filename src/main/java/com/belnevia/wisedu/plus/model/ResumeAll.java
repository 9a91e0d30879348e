/*
 * Read-only whole resume: one basic section plus lists of education and internship entries, any of
 * which is null until it is filled.
 */
package com.belnevia.wisedu.plus.model;

import java.util.List;

public class ResumeAll {

    private ResumeBasic basic;
    private List<ResumeEduExp> eduExps;
    private List<ResumeIntern> interns;

    public ResumeBasic getBasic() {
        return basic;
    }

    public List<ResumeEduExp> getEduExps() {
        return eduExps;
    }

    public List<ResumeIntern> getInterns() {
        return interns;
    }
}
