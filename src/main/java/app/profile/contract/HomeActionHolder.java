package app.profile.contract;

/**
 * The profile tab's host (ProfileFragment), as the section list asks it to load the profile and
 * open the section editors.
 */
public interface HomeActionHolder {
    void loadUserProfile();

    void onProfileItemClicked();

    void exportCv();

    void openNameEdit();

    void openShortBioEdit();

    void openProfileEdit(int key);

    void openSoftSkillEdit();

    void openLanguageEdit();

    void openJobType();

    void openHobbyEdit();

    void openEmailEdit();

    void openJobPositionEdit();

    void openJobPlace();

    void openCurrentAddress();

    void openCurrentSalaryEdit();

    void openJobCategoryEdit();

    void openCompanyViewCv();
}
