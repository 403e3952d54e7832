// Stand-in for the Firebase SDK Crashlytics' native component.
package ob;

public interface CrashlyticsNativeComponent {
}
