/*
 * Holds a ranking response: status, message and a string count around one DataBean. The DataBean
 * pairs an EmpVoBean, carrying an employee name and image, with a TeamVoBean, carrying a team
 * name. Both inner records hold income and valid figures with their rankings, points, finish
 * percent and image, mostly as strings. Both are Serializable, so either can be put into an Intent
 * or Bundle. All access goes through getters and setters with no checks or derived values.
 */
package com.ym.ggcrm.model;

import java.io.Serializable;

public class RankSingleModel {

    private String status;
    private String message;
    /**
     * count is a string kept as given, with no numeric check.
     */
    private String count;
    /**
     * data holds the whole payload and is null until set.
     */
    private DataBean data;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * DataBean itself does not implement Serializable, only its two inner records do. Serializing
     * a DataBean with Java serialization would throw NotSerializableException, so pass empVo or
     * teamVo on their own.
     */
    public static class DataBean {

        /**
         * Either part may be null when not set, since nothing here fills in a default.
         */
        private EmpVoBean empVo;
        private TeamVoBean teamVo;

        public EmpVoBean getEmpVo() {
            return empVo;
        }

        public void setEmpVo(EmpVoBean empVo) {
            this.empVo = empVo;
        }

        public TeamVoBean getTeamVo() {
            return teamVo;
        }

        public void setTeamVo(TeamVoBean teamVo) {
            this.teamVo = teamVo;
        }

        /**
         * Implements Serializable so an instance can travel as a serializable extra. Its fields
         * are only Strings and primitives, which serialize directly.
         */
        public static class EmpVoBean implements Serializable {

            private String employeeImg;
            private String employeeName;
            private String validCount;
            private String finishIncome;
            private String targetIncome;
            /**
             * finishPercent is the only float here. It defaults to 0 and is stored as given, with
             * no range such as 0 to 1 or 0 to 100 enforced.
             */
            private float finishPercent;
            /**
             * The two point totals are ints and default to 0, while the rankings and counts beside
             * them are strings that stay null until set.
             */
            private int validIntegral;
            private String incomeTotal;
            /**
             * Rankings are strings, so comparing them as text would put "10" before "9". Convert
             * them to numbers before sorting.
             */
            private String validRanking;
            private String incomeRanking;
            /**
             * times is a plain string with no format check.
             */
            private String times;
            private String imgUrl;
            private String raningCount;
            private int incomeIntegral;
            /**
             * incomeTrick and validTrick are separate strings, each read only through its own
             * getter.
             */
            private String incomeTrick;
            private String validTrick;

            public String getEmployeeImg() {
                return employeeImg;
            }

            public void setEmployeeImg(String employeeImg) {
                this.employeeImg = employeeImg;
            }

            public String getEmployeeName() {
                return employeeName;
            }

            public void setEmployeeName(String employeeName) {
                this.employeeName = employeeName;
            }

            public String getValidCount() {
                return validCount;
            }

            public void setValidCount(String validCount) {
                this.validCount = validCount;
            }

            public String getFinishIncome() {
                return finishIncome;
            }

            public void setFinishIncome(String finishIncome) {
                this.finishIncome = finishIncome;
            }

            public String getTargetIncome() {
                return targetIncome;
            }

            public void setTargetIncome(String targetIncome) {
                this.targetIncome = targetIncome;
            }

            /**
             * Returns the stored float unchanged, so an unset value reads as 0.0.
             */
            public float getFinishPercent() {
                return finishPercent;
            }

            public void setFinishPercent(float finishPercent) {
                this.finishPercent = finishPercent;
            }

            public int getValidIntegral() {
                return validIntegral;
            }

            public void setValidIntegral(int validIntegral) {
                this.validIntegral = validIntegral;
            }

            public String getIncomeTotal() {
                return incomeTotal;
            }

            public void setIncomeTotal(String incomeTotal) {
                this.incomeTotal = incomeTotal;
            }

            public String getValidRanking() {
                return validRanking;
            }

            public void setValidRanking(String validRanking) {
                this.validRanking = validRanking;
            }

            public String getIncomeRanking() {
                return incomeRanking;
            }

            public void setIncomeRanking(String incomeRanking) {
                this.incomeRanking = incomeRanking;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }


            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public String getRaningCount() {
                return raningCount;
            }

            public void setRaningCount(String raningCount) {
                this.raningCount = raningCount;
            }

            public int getIncomeIntegral() {
                return incomeIntegral;
            }

            public void setIncomeIntegral(int incomeIntegral) {
                this.incomeIntegral = incomeIntegral;
            }

            public String getIncomeTrick() {
                return incomeTrick;
            }

            public void setIncomeTrick(String incomeTrick) {
                this.incomeTrick = incomeTrick;
            }

            public String getValidTrick() {
                return validTrick;
            }

            public void setValidTrick(String validTrick) {
                this.validTrick = validTrick;
            }
        }

        /**
         * Repeats most EmpVoBean fields in a separate class with no shared base, so a change to
         * one record's fields is not reflected in the other. It adds a team name, a team count and
         * two myTeam rankings.
         */
        public static class TeamVoBean implements Serializable {

            private String incomeRanking;
            private int incomeIntegral;
            /**
             * myTeamValidRanking and myTeamIncomeRanking are separate fields from validRanking and
             * incomeRanking, and each getter returns only its own field.
             */
            private String myTeamValidRanking;
            private String finishIncome;
            private String targetIncome;
            /**
             * As in EmpVoBean, finishPercent is a float defaulting to 0 with no range check.
             */
            private float finishPercent;
            private String incomeTotal;
            private String myTeamCount;
            private String raningCount;
            private String validCount;
            private String myTeamIncomeRanking;
            /**
             * teamTrick is a single string here, where EmpVoBean keeps separate income and valid
             * ones.
             */
            private String teamTrick;
            private String imgUrl;
            /**
             * validIntegral and incomeIntegral are ints defaulting to 0, and setting them stores
             * the value as is.
             */
            private int validIntegral;
            private String validRanking;
            private String teamName;
            /**
             * times is kept as a plain string, the same as in EmpVoBean.
             */
            private String times;

            public String getTeamName() {
                return teamName;
            }

            public void setTeamName(String teamName) {
                this.teamName = teamName;
            }

            public String getIncomeRanking() {
                return incomeRanking;
            }

            public void setIncomeRanking(String incomeRanking) {
                this.incomeRanking = incomeRanking;
            }

            public int getIncomeIntegral() {
                return incomeIntegral;
            }

            public void setIncomeIntegral(int incomeIntegral) {
                this.incomeIntegral = incomeIntegral;
            }

            public String getMyTeamValidRanking() {
                return myTeamValidRanking;
            }

            public void setMyTeamValidRanking(String myTeamValidRanking) {
                this.myTeamValidRanking = myTeamValidRanking;
            }

            public String getFinishIncome() {
                return finishIncome;
            }

            public void setFinishIncome(String finishIncome) {
                this.finishIncome = finishIncome;
            }

            public String getTargetIncome() {
                return targetIncome;
            }

            public void setTargetIncome(String targetIncome) {
                this.targetIncome = targetIncome;
            }

            public float getFinishPercent() {
                return finishPercent;
            }

            public void setFinishPercent(float finishPercent) {
                this.finishPercent = finishPercent;
            }

            public String getIncomeTotal() {
                return incomeTotal;
            }

            public void setIncomeTotal(String incomeTotal) {
                this.incomeTotal = incomeTotal;
            }

            public String getMyTeamCount() {
                return myTeamCount;
            }

            public void setMyTeamCount(String myTeamCount) {
                this.myTeamCount = myTeamCount;
            }

            public String getRaningCount() {
                return raningCount;
            }

            public void setRaningCount(String raningCount) {
                this.raningCount = raningCount;
            }

            public String getValidCount() {
                return validCount;
            }

            public void setValidCount(String validCount) {
                this.validCount = validCount;
            }

            public String getMyTeamIncomeRanking() {
                return myTeamIncomeRanking;
            }

            public void setMyTeamIncomeRanking(String myTeamIncomeRanking) {
                this.myTeamIncomeRanking = myTeamIncomeRanking;
            }

            public String getTeamTrick() {
                return teamTrick;
            }

            public void setTeamTrick(String teamTrick) {
                this.teamTrick = teamTrick;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getValidIntegral() {
                return validIntegral;
            }

            public void setValidIntegral(int validIntegral) {
                this.validIntegral = validIntegral;
            }

            public String getValidRanking() {
                return validRanking;
            }

            public void setValidRanking(String validRanking) {
                this.validRanking = validRanking;
            }

            public String getTimes() {
                return times;
            }

            public void setTimes(String times) {
                this.times = times;
            }
        }
    }
}
