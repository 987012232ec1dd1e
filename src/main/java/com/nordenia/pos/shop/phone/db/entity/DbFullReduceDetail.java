/*
 * Holds one full-reduce tier row: a reduction condition and a reduction amount, with its own ids
 * and a link id to a project. DbFullReduceProject loads its list of these rows through the
 * session's detail DAO.
 */
package com.nordenia.pos.shop.phone.db.entity;

public class DbFullReduceDetail {

    private Long Id;
    /**
     * DetailId and ProjectId are primitive longs, so an unset value reads as 0. Id and
     * DbFullReduceProjectId are boxed and can be null.
     */
    private long DetailId;
    private long ProjectId;
    /**
     * No rule here ties the two amounts together; a condition of 100 with an amount of 120 is
     * stored as given.
     */
    private double ReductionCondition;
    private double ReductionAmount;

    private Long DbFullReduceProjectId;

    public DbFullReduceDetail(Long Id, long DetailId, long ProjectId,double ReductionCondition,  double ReductionAmount,
                              Long DbFullReduceProjectId) {
        this.Id = Id;
        this.DetailId = DetailId;
        this.ProjectId = ProjectId;
        this.ReductionCondition = ReductionCondition;
        this.ReductionAmount = ReductionAmount;
        this.DbFullReduceProjectId = DbFullReduceProjectId;
    }

    public DbFullReduceDetail() {
    }

    public Long getId() {
        return Id;
    }

    public long getProjectId() {
        return ProjectId;
    }

    public void setProjectId(long ProjectId) {
        this.ProjectId = ProjectId;
    }

    public double getReductionCondition() {
        return ReductionCondition;
    }

    public void setReductionCondition(double ReductionCondition) {
        this.ReductionCondition = ReductionCondition;
    }

    public double getReductionAmount() {
        return ReductionAmount;
    }

    public void setReductionAmount(double ReductionAmount) {
        this.ReductionAmount = ReductionAmount;
    }

    public Long getDbFullReduceProjectId() {
        return DbFullReduceProjectId;
    }

    public void setDbFullReduceProjectId(Long DbFullReduceProjectId) {
        this.DbFullReduceProjectId = DbFullReduceProjectId;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public long getDetailId() {
        return DetailId;
    }

    public void setDetailId(long DetailId) {
        this.DetailId = DetailId;
    }

}
