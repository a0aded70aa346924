/*
 * Contract for a server that is started on an address and port, then stopped.
 */
package spark.webserver;

/**
 * Defines a Web server
 *
 */
public interface SparkServer {
	
	void ignite(String ipAddress, int port, String staticFilesFolder, String externalStaticFilesFolder, String keystoreFile, String keystorePassword, String truststoreFile, String truststorePassword);
	
    void stop();

}
