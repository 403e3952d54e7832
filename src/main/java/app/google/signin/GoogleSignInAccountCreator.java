/*
 * Rebuilds a GoogleSignInAccount from a Parcel in the SafeParcel layout and makes typed arrays for
 * it. createFromParcel reads field headers up to the end position returned by validateObjectHeader
 * and routes each one by field id into a local. It then checks that the parcel stopped exactly at
 * that end. Fields that never appear keep null, 0 or 0L, so a parcel carrying only some fields
 * still yields an account.
 */
package app.google.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        // End position of this object's data; the loop must not read past it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null;
        String idToken = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        String obfuscatedIdentifier = null;
        ArrayList grantedScopes = null;
        String givenName = null;
        String familyName = null;
        long expirationTimeSecs = 0L;
        int versionCode = 0;
        // A field id that appears twice is read twice, and the later value wins.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // The field id is the low 16 bits of the header
            switch ((char) header) {
                // A header such as 0x00100004 casts to char 4 and lands in the email case; only
                // ids 1 to 12 are known.
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    id = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    idToken = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    email = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    photoUrl = SafeParcelReader.createParcelable(parcel, header, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.createString(parcel, header);
                    break;
                case 8:
                    expirationTimeSecs = SafeParcelReader.readLong(parcel, header);
                    break;
                case 9:
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, header);
                    break;
                case 10:
                    grantedScopes = SafeParcelReader.createTypedList(parcel, header, Scope.CREATOR);
                    break;
                case 11:
                    givenName = SafeParcelReader.createString(parcel, header);
                    break;
                case 12:
                    familyName = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    // Unknown ids are skipped over instead of rejected, so extra fields from other
                    // writers don't stop parsing.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails when the position after the loop is anywhere other than end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        // Argument order follows field ids 1 to 12, so a swap here would silently mislabel two
        // strings of the same type.
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, obfuscatedIdentifier, grantedScopes, givenName, familyName);
    }

    @Override
    public final Object[] newArray(int size) {
        // Elements start null until the caller fills them.
        return new GoogleSignInAccount[size];
    }
}
