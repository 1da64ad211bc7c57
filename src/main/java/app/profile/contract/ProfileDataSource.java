/*
 * Read-only view of a candidate profile for the profile list. It offers single values (mostly
 * strings, plus a status, a completion percent and a flag) and one list for each repeating
 * section. Its only write is setUpdatedAt.
 */
package app.profile.contract;

import java.util.ArrayList;

import vn.ca.hope.candidate.objects.CandidateFile;
import vn.ca.hope.candidate.objects.CandidateHobby;
import vn.ca.hope.candidate.objects.CandidateSoftSkill;
import vn.ca.hope.candidate.objects.Education;
import vn.ca.hope.candidate.objects.JobCategory;
import vn.ca.hope.candidate.objects.JobHistory;
import vn.ca.hope.candidate.objects.JobLanguage;
import vn.ca.hope.candidate.objects.UserPlaceObj;

/**
 * The profile tab's view model (profile.CandidateProfile), as the section list reads it.
 */
public interface ProfileDataSource {
    int getStatus();

    String getIntroduction();

    String getCurrentRole();

    String getGender();

    String getFullName();

    String getEmail();

    String getEmailAddress();

    String getPhone();

    String getAddress();

    String getJobTitle();

    String getMobile();

    String getCareerGoal();

    String getDesiredSalary();

    String getCvUrl();

    String getExperience();

    String getWebsite();

    String getHighestDegree();

    String getUserName();

    String getAvatarUrl();

    String getProgressColor();

    String getSummary();

    String getExtraText();

    boolean isShowCompleteInfo();

    int getPercentComplete();

    String getDescriptionText();

    String getHintText();

    /**
     * The section lists are ArrayLists, and list adapters such as HobbyAdapter and
     * SoftSkillAdapter2 take ArrayList parameters. A list like getHobbies can go straight into its
     * adapter, which keeps the reference.
     */
    ArrayList<JobHistory> getJobHistories();

    ArrayList<Education> getEducations();

    ArrayList<CandidateFile> getFiles();

    ArrayList<JobCategory> getJobCategories();

    ArrayList<CandidateHobby> getHobbies();

    ArrayList<CandidateSoftSkill> getSoftSkills();

    ArrayList<UserPlaceObj> getPlaces();

    ArrayList<JobLanguage> getJobLanguages();

    /**
     * The only mutator in this interface, taking a long. Every other member only reads.
     */
    void setUpdatedAt(long updatedAt);
}
