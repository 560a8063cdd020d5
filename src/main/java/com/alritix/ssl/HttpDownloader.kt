package com.alritix.ssl

import com.alritix.thread.LooperThread
import com.alritix.util.AppException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.ref.WeakReference
import java.net.HttpURLConnection
import java.net.UnknownHostException
import java.net.URL
import java.security.KeyManagementException
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager

class HttpDownloader : LooperThread() 
{
	companion object 
	{
		// 預設為 8 秒
		private const val TIMEOUT = 8 * 1000
		private const val MAX_RETRY = 12

		private const val RANGE_FORMAT = "bytes=%d-"
		private const val RANGE = "Range"
        private const val ENCODING_KEY = "Accept-Encoding"
        private const val ENCODING_VALUE = "identity"

	}

    private var connectionGuard: ValidityCheck? = null
    var method: HttpMethod = HttpMethod.GET

    private var outputStream: OutputStream? = null
    private var connection: HttpURLConnection? = null

    private var url: String? = null
    private var contentLength = 0
    private var downloadedBytes = 0
    private var retryCount = 0

    private var progressRef: WeakReference<Any>? = null

    private var connectTimeout = TIMEOUT
    private var readTimeout = TIMEOUT
	
	private fun configure(connection: HttpURLConnection?)
	{
		connection?.useCaches = false
		connection?.doInput = true

        connection?.connectTimeout = connectTimeout
        connection?.readTimeout = readTimeout
		
		// 自訂連線方法
		connection?.requestMethod = method.value
	}

    @Throws
    private fun downloadWithRetry(): Boolean 
	{
		var done = false
		var istream: InputStream? = null
		val buff = ByteArray(10 * 1024)
		var err: Throwable? = null
		
		try 
		{
			val url = URL(this.url)

			if (this.url?.startsWith("https") == true) // https 時證書與主機名交由平台檢查
			{
				HttpsURLConnection.setDefaultHostnameVerifier(TrustAllHostnameVerifier)

		        if (TrustAllManager.getTrustManagers() == null)
		        {
		        	TrustAllManager.setTrustManagers(arrayOf<TrustManager>(TrustAllManager()))
		        }

		        var sslContext: SSLContext? = null

                try
				{
					sslContext = SSLContext.getInstance("TLS")
					sslContext?.init(null, TrustAllManager.getTrustManagers(), SecureRandom())
					
				}
				catch (e: NoSuchAlgorithmException)
				{
					e.printStackTrace()
					
				} 
				catch (e: KeyManagementException) 
				{
					e.printStackTrace()
				}
				
				// 以平台的信任管理器檢查證書
				HttpsURLConnection.setDefaultSSLSocketFactory(sslContext?.getSocketFactory())
			}
			
			connection = url.openConnection() as HttpURLConnection
			
			configure(connection)
			connection?.setRequestProperty(ENCODING_KEY, ENCODING_VALUE)
			
			// 處理續傳
			if (downloadedBytes > 0) 
			{
				connection?.setRequestProperty(RANGE, String.format(RANGE_FORMAT, downloadedBytes))
			}

			connection?.connect()
			val responseCode = connection?.responseCode
			
			// 200 - HTTP_OK, Success
			// 206 - Partial Content (續傳)
			if ((responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) && isConnectionAllowed()) 
			{
				// 取得長度
				if (contentLength == 0) 
				{
					contentLength = connection?.getContentLength() ?: 0
				}
				
				istream = connection?.inputStream
				var len: Int
				// 200 on a resumed request: the server ignored Range and sends the whole body, so
				// the bytes already written are skipped
				var skip = if (responseCode == HttpURLConnection.HTTP_OK) downloadedBytes else 0
				
				while (true) 
				{
					len = istream?.read(buff) ?: -1
					
					if (len < 0)
						break
					
					val from = minOf(skip, len)
					skip -= from
					outputStream?.write(buff, from, len - from)
					outputStream?.flush()
					downloadedBytes += len - from
					
					progressRef?.get()
					
					retryCount = 0
				}
				
				done = true
				
			} 
			else 
			{
				retryCount = MAX_RETRY
			}
		
		} 
        catch (e: UnknownHostException) 
		{
			err = e
			retryCount = MAX_RETRY
			
		} 
        catch (t: Throwable) 
		{
			err = t
		}
		
		if (istream != null) 
		{
			try 
			{
				istream.close()
				
			} catch (t: Throwable) 
			{
				;
			}
		}
		
		disconnect()
		System.gc()

		// 沒成功下載、且沒中斷，就續傳
		if (!done && !isStopped()) 
		{
			if (++retryCount < MAX_RETRY) 
			{
				Thread.sleep(1200)
				done = downloadWithRetry()
				
			} 
			else 
			{
				// 改成中斷使用，表示失敗
				setStopped(true)
				
				err?.let {
                    throw it
				}
			}
		}
		
		return done
	}
	
	private fun isConnectionAllowed(): Boolean 
	{
		return if (connection == null) 
		{
			false
			
		} 
		else 
		{
			connectionGuard?.isValid() ?: true
		}
	}
	
	private fun disconnect() 
	{
		try
		{
			connection?.disconnect()
			
		} catch (t: Throwable) 
		{

		}
		
		connection = null
	}
	
	override fun execute() 
	{
		var err: Throwable? = null
		
		try 
		{
			downloadWithRetry()
			
		} 
		catch (t: Throwable) 
		{
			err = t
		}
		
		if (!isStopped() || err != null) 
		{
			progressRef?.get()
		}
		
		url = null;
		outputStream = null;
		progressRef = null;
	}
	
	override fun stop() 
	{
		disconnect()
		url = null
		outputStream = null
		progressRef = null
		
		super.stop()
	}
	
	/**
	 * 取得回應內容並交由 handler 處理，回傳 HTTP 狀態碼
	 */
	fun fetch(aUrl: String, handler: StreamHandler): Int 
	{
		var err: IOException? = null
		var responseCode = 0
		
		try 
		{
			this.connection = URL(aUrl).openConnection() as HttpURLConnection
			
			configure(this.connection)

			connection?.connect()
			
			if (this.connection != null) 
			{
				responseCode = this.connection!!.responseCode

				if (responseCode == HttpURLConnection.HTTP_OK && isConnectionAllowed()) 
				{
					val stream = this.connection!!.inputStream
					
					handler.handle(stream)
				}
			}
		} 
		catch (e: IOException) 
		{
			err = e
			
		} 
		finally 
		{
			disconnect()
		}
		
		if (err != null)
			throw err
		
		return responseCode
	}
	
	/**
	 * 取得回應內容 byte (失敗時回傳 null)
	 */
	@Throws(IOException::class, AppException::class)
	fun fetchBytes(aUrl: String): ByteArray? 
	{
		var result: ByteArray? = null
		val ostream = ByteArrayOutputStream()
		var err: IOException? = null
		var appErr: AppException? = null
		
		try 
		{
			connection = URL(aUrl).openConnection() as HttpURLConnection
			
			configure(connection)

			connection?.connect()
			
			val responseCode = connection?.responseCode
			
			if (responseCode == HttpURLConnection.HTTP_OK && isConnectionAllowed()) 
			{
				var len: Int
				val buff = ByteArray(1024)
				
				try 
				{
					while (true) 
					{
						len = connection?.inputStream?.read(buff) ?: -1
						
						if (len < 0)
							break
						
						ostream.write(buff, 0, len)
					}

					ostream.run {
						flush()
						close()
					}

					result = ostream.toByteArray()
					
				} 
				catch (e: IOException) 
				{
					result = null
				}
			}
		}
		catch (e: IOException) 
		{
			if (e.toString().contains("Permission denied")) 
			{
				appErr = AppException()
				
			} 
			else
				err = e
			
		} 
		finally 
		{
			try 
			{
				ostream.close()
				
			} catch (e: Exception) 
			{
				;
			}
			
			disconnect()
		}
		
		if (appErr != null) 
		{
			throw appErr
		} 
		else if (err != null) 
		{
			throw err
		}
		
		return result
	}
}
