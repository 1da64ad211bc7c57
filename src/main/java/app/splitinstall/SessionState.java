/*
 * Value object for one split-install session snapshot: id, status, error code, byte counts, module
 * and language lists, a resolution intent and split file intents. All fields are final and set
 * once by the package-private constructor, which keeps the given list and intent references as
 * they are. equals and hashCode cover every field and handle null references. equals accepts any
 * SessionStateBase and compares through its getters.
 */
package app.splitinstall;

import app.request.StringConcat;
import app.strings.StringAppender;

import android.app.PendingIntent;

import java.util.List;

/**
 * Package-private, so instances are created only inside this package, for example by
 * SessionStateUpdater.
 */
final class SessionState extends SessionStateBase{
    private final int sessionId;
    private final int status;
    private final int errorCode;
    private final long bytesDownloaded;
    private final long totalBytesToDownload;
    /**
     * Either list may be null; equals, hashCode and toString all handle a null list.
     */
    private final List moduleNames;
    private final List languages;
    /**
     * Backs the deprecated getResolutionIntent and may be null.
     */
    private final PendingIntent resolutionIntents;
    private final List splitFileIntents;

    /**
     * Prints the fields in declaration order under labels that do not all match the field names,
     * e.g. SplitInstallSessionState{sessionId=3, status=2, errorCode=0, ...,
     * moduleNamesNullable=...}.
     */
    @Override
    public final String toString(){
        int sessionId = this.sessionId;
        int status = this.status;
        int errorCode = this.errorCode;
        long bytesDownloaded = this.bytesDownloaded;
        long totalBytesToDownload = this.totalBytesToDownload;
        // String.valueOf turns a null list or intent into the text null instead of throwing.
        String moduleNamesText = String.valueOf(this.moduleNames);
        String languagesText = String.valueOf(this.languages);
        String resolutionIntentText = String.valueOf(this.resolutionIntents);
        String splitFileIntentsText = String.valueOf(this.splitFileIntents);


        // 251 only sets the initial capacity. The builder grows past it as needed, so the number
        // affects allocation and never the result.
        StringBuilder builder = new StringBuilder(moduleNamesText.length() + 251 + languagesText.length() + resolutionIntentText.length() + splitFileIntentsText.length());
        builder.append("SplitInstallSessionState{sessionId=");
        builder.append(sessionId);
        builder.append(", status=");
        builder.append(status);
        builder.append(", errorCode=");
        builder.append(errorCode);
        builder.append(", bytesDownloaded=");
        builder.append(bytesDownloaded);
        builder.append(", totalBytesToDownload=");
        builder.append(totalBytesToDownload);
        builder.append(", moduleNamesNullable=");
        // The remaining labels and values are passed in order, and the value returned by
        // appendAndBuild is the finished text.
        StringAppender.appendAll(builder, moduleNamesText,", languagesNullable=", languagesText,", resolutionIntent=");
        return StringConcat.appendAndBuild(builder,resolutionIntentText,", splitFileIntents=",splitFileIntentsText,"}");
    }

    /**
     * Keeps the lists and intent by reference, so later changes to them show through this state
     * and change its equals and hashCode results.
     */
    SessionState(int sessionId, int status, int errorCode, long bytesDownloaded,long totalBytesToDownload, List moduleNames, List languages,PendingIntent resolutionIntent, List splitFileIntents){
        this.sessionId = sessionId;
        this.status = status;
        this.errorCode = errorCode;
        this.bytesDownloaded = bytesDownloaded;
        this.totalBytesToDownload = totalBytesToDownload;
        this.moduleNames = moduleNames;
        this.languages = languages;
        this.resolutionIntents = resolutionIntent;
        this.splitFileIntents = splitFileIntents;
    }

    @Override
    public final long getBytesDownloaded(){
        return this.bytesDownloaded;
    }

    @Override
    public final int getErrorCode(){
        return this.errorCode;
    }

    @Deprecated
    @Override
    public final PendingIntent getResolutionIntent(){
        return this.resolutionIntents;
    }

    @Override
    public final int getSessionId(){
        return this.sessionId;
    }
    @Override
    public final int getStatus(){
        return this.status;
    }
    @Override
    public final boolean equals(Object other){
        // Identity shortcut. Otherwise other must be a SessionStateBase and is compared field by
        // field through its getters, so another subclass holding the same values counts as equal.
        if (other == this) {
            return true;
        }
        if(other instanceof SessionStateBase){
            SessionStateBase obj;
            obj =  (SessionStateBase) other;
            // References compare with equals when this side is non-null and must both be null
            // otherwise; the longs compare exactly.
            if(this.sessionId == obj.getSessionId() &&
                    this.status == obj.getStatus() &&
                    this.errorCode == obj.getErrorCode() &&
                    this.bytesDownloaded == obj.getBytesDownloaded() &&
                    this.totalBytesToDownload == obj.getTotalBytesToDownload() &&
                    (this.moduleNames == null ?
                            obj.getModuleNames()
                                    == null :
                            this.moduleNames.equals(obj.getModuleNames()))
                    && (this.languages == null ?
                            obj.getLanguages()
                                    == null :
                            this.languages.equals(obj.getLanguages()))
                    && (this.resolutionIntents == null ?
                            obj.getResolutionIntent() == null :
                            this.resolutionIntents.equals(obj.getResolutionIntent()))
                    && (this.splitFileIntents == null ?
                            obj.getSplitFileIntents() == null :
                            this.splitFileIntents.equals(obj.getSplitFileIntents())))

                return true;
        }
        return false;
    }

    @Override
    public final long getTotalBytesToDownload() {
        return this.totalBytesToDownload;
    }
    @Override
    final List getLanguages(){
        return this.languages;
    }
    @Override
    final List getModuleNames(){
        return this.moduleNames;
    }
    /**
     * Mixes the fields in the same order as equals, multiplying by 1000003 and XOR-ing in each
     * next value. int overflow wraps, which only scrambles the bits, and null references
     * contribute 0.
     */
    @Override
    public final int hashCode(){
        int sessionId = this.sessionId;
        int status = this.status;
        int errorCode = this.errorCode;
        long bytesDownloaded = this.bytesDownloaded;
        long totalBytesToDownload = this.totalBytesToDownload;
        Object moduleNames = this.moduleNames;
        int splitFileIntentsHash = 0;
        int moduleNamesHash = moduleNames == null ? 0 : moduleNames.hashCode();

        int languagesHash = this.languages == null ? 0 : this.languages.hashCode();
        Object field = this.resolutionIntents;
        int resolutionIntentHash = field == null ? 0 : field.hashCode();

        field = this.splitFileIntents;
        if(field != null){
            splitFileIntentsHash = field.hashCode();
        }
        // Each long is folded to an int by XOR-ing its halves. For bytesDownloaded = 2^32 + 5, (x
        // >>> 32) ^ x = 2^32 + 4, and the cast keeps 4.
        return ((
                ((
                        (
                                ((
                                        (sessionId ^ 1000003) * 1000003 ^ status) * 1000003 ^ errorCode) * 1000003 ^ (int)(bytesDownloaded >>> 32 ^ bytesDownloaded)) * 1000003 ^ (int)(totalBytesToDownload >>> 32 ^ totalBytesToDownload)) * 1000003 ^ moduleNamesHash) * 1000003 ^ languagesHash) * 1000003 ^ resolutionIntentHash) * 1000003 ^ splitFileIntentsHash;
    }

    @Override
    final List getSplitFileIntents(){
        return this.splitFileIntents;
    }

}
