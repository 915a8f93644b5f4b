/*
 * Stand-in for the native library "hddinfo" behind
 * com.daltelin.utils.security.commands.HDDInfo, which read the serial number of the physical
 * hard disk, a device query this machine can't answer. There is no disk serial to read:
 * getHDDSerialNumber returns null.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_daltelin_utils_security_commands_HDDInfo_getHDDSerialNumber
	(JNIEnv *env, jobject self)
{
	return NULL;
}
