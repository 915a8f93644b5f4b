/*
 * Stand-in for the native library "qbbridge", the bridge from
 * com.daltelin.utils.quickbooks.QuickBooksRequestProcessor to QuickBooks, a Windows host
 * program that this machine lacks. Every call finds QuickBooks not present: it opens no
 * connection and no session, returns no ticket, file name or response (null), and leaves
 * the reason in the processor's errCode and errMessage.
 */
#include <jni.h>

#define QB_NOT_PRESENT (-1)
#define QB_NOT_PRESENT_TEXT "QuickBooks is not present on this machine"

static void notPresent(JNIEnv *env, jobject self)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	jfieldID code = (*env)->GetFieldID(env, cls, "errCode", "I");
	jfieldID text = (*env)->GetFieldID(env, cls, "errMessage", "Ljava/lang/String;");
	if (code == NULL || text == NULL)
		return;
	(*env)->SetIntField(env, self, code, QB_NOT_PRESENT);
	(*env)->SetObjectField(env, self, text, (*env)->NewStringUTF(env, QB_NOT_PRESENT_TEXT));
}

JNIEXPORT void JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_openConnectionInternal
	(JNIEnv *env, jobject self, jstring appID, jstring appName)
{
	notPresent(env, self);
}

JNIEXPORT jstring JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_beginSessionInternal
	(JNIEnv *env, jobject self, jstring qbFile, jint openMode)
{
	notPresent(env, self);
	return NULL;
}

JNIEXPORT jstring JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_processRequestInternal
	(JNIEnv *env, jobject self, jstring ticket, jstring xmlInput)
{
	notPresent(env, self);
	return NULL;
}

JNIEXPORT void JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_endSessionInternal
	(JNIEnv *env, jobject self, jstring ticket)
{
	notPresent(env, self);
}

JNIEXPORT void JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_closeConnectionInternal
	(JNIEnv *env, jobject self)
{
	notPresent(env, self);
}

JNIEXPORT jstring JNICALL Java_com_daltelin_utils_quickbooks_QuickBooksRequestProcessor_getCurrentCompanyFileNameInternal
	(JNIEnv *env, jobject self, jstring ticket)
{
	notPresent(env, self);
	return NULL;
}
