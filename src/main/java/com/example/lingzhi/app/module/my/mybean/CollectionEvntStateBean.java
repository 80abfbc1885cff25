/*
 * Carries four boxed Boolean flags, which are set together through the constructor or one at a
 * time through setters.
 */
package com.example.lingzhi.app.module.my.mybean;

public class CollectionEvntStateBean {

    /**
     * Boxed, so any flag can be null; reading a null flag into a plain boolean throws
     * NullPointerException.
     */
    private Boolean CurriculumState;
    private Boolean HearState;
    private Boolean activitySate;
    private Boolean LiveSate;

    /**
     * Argument order is curriculum, hear, activity, live, which matches the field order above.
     */
    public CollectionEvntStateBean(Boolean curriculumState, Boolean hearState, Boolean activitySate, Boolean liveState) {
        CurriculumState = curriculumState;
        HearState = hearState;
        this.activitySate = activitySate;
        LiveSate = liveState;
    }

    public Boolean getCurriculumState() {
        return CurriculumState;
    }

    public void setCurriculumState(Boolean curriculumState) {
        CurriculumState = curriculumState;
    }

    public Boolean getHearState() {
        return HearState;
    }

    public void setHearState(Boolean hearState) {
        HearState = hearState;
    }

    public Boolean getActivitySate() {
        return activitySate;
    }

    public void setActivitySate(Boolean activitySate) {
        this.activitySate = activitySate;
    }

    public Boolean getLiveSate() {
        return LiveSate;
    }

    /**
     * Writes LiveSate; the parameter spelling differs from the getter and the field.
     */
    public void setLiveSate(Boolean liveState) {
        LiveSate = liveState;
    }
}
