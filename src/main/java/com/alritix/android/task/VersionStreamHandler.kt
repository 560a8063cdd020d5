package com.alritix.android.task

import com.alritix.ssl.StreamHandler
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.regex.Matcher
import java.util.regex.Pattern

internal class VersionStreamHandler(private val task: VersionCheckTask) : StreamHandler {
	override fun handle(aResponse: InputStream) {
		var reader: BufferedReader? = null

		try {
			reader = BufferedReader(InputStreamReader(aResponse))

			var line: String?
			var tmple = "+\\d{1,}"
			val sb = StringBuilder()

			sb.append("htlgb\">")
			// The pattern gets one digit group per getVersionPartCount(), joined by dots. With a
			// count of 3 that is three groups and two dots.
			for (i in 0..VersionCheckTask.getVersionPartCount(task) - 2) {
				sb.append(tmple)
				sb.append("+\\.")
			}
			sb.append(tmple)
			tmple = sb.toString()

			val p = Pattern.compile(tmple)
			var matcher: Matcher?

			while (true) {
				// the end of the stream without a match ends the loop, and the version stays unset
				line = reader.readLine()
				if (line == null) {
					break
				}

				matcher = p.matcher(line)
				if (matcher.find()) {
					tmple = matcher.group(0)
					// Only the text after the prefix is stored as the remote version.
					VersionCheckTask.setRemoteVersion(task, tmple.substring("htlgb\">".length))
					break
				}
			}
		} catch (e: Exception) {
			VersionCheckTask.setError(task, e)
		} finally {
			reader?.let {
				try {
					it.close()
				} catch (e: Exception) {
				}
			}

		}
	}
}
