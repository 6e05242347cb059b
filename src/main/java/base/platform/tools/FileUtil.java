/*
 * Static helpers for files on external storage, the app's assets and its internal files directory:
 * opening read streams, creating files and directories, writing incoming streams to disk, copying
 * and deleting. SD paths are built by joining BaseConstants.BaseConfig.SD_DIR, an optional
 * subdirectory constant (buffer or active) and a caller name, and the create helpers go through
 * forceCreateFileByWholeName, which makes missing parent directories first. The readers return an
 * open stream or null and leave closing to the caller, and each copy helper returns a byte count,
 * with -1 when a precondition check fails. No state is kept between calls, and progress is only
 * logged through Tools.
 */
package base.platform.tools;

import android.content.Context;
import android.os.Environment;

import base.platform.BaseConstants;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;

/*******************************************************************************
 * 一些关于文件读写,管理方法的实现
 *******************************************************************************/

public class FileUtil
{

    /*******************************************************************************
     * 判断手机上是否有SD卡(其实是判断能不能访问SD卡)
     * 
     * @return 是否有SD卡
     *******************************************************************************/
    public final static boolean haveSdCard()
    {
        boolean haveSD = false;

        // Only MEDIA_MOUNTED counts, so read-only, removed or shared storage all give false. The
        // answer is whether storage can be read and written, not merely whether a card is present.
        haveSD = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);

        return haveSD;
    }

    /*******************************************************************************
     * 得到SD卡的路径
     *******************************************************************************/
    public final static String getSdPath()
    {
        // Root of primary external storage, returned whatever the mount state is.
        return Environment.getExternalStorageDirectory().getPath();
    }

    /*******************************************************************************
     * 返回包路径
     *******************************************************************************/
    public final static String getPackagePath( Context context )
    {
        // App-private internal files directory; unlike the SD helpers it needs a Context.
        return context.getFilesDir().getPath();
    }

    /*******************************************************************************
     * 读SD卡里的文件
     * 读取buffer目录下的文件，不存在时返回null
     *******************************************************************************/
    public final static InputStream readSDBufferFile( String filename )
    {
        // Stays null unless the file exists and opens, so null means missing or unreadable. A
        // non-null stream belongs to the caller, who must close it.
        InputStream is = null;

        try
        {
            Tools.println( "readSDBufferFile SD 000 " + filename + "  sdcard: " + BaseConstants.BaseConfig.SD_DIR + "  " );
            // Plain concatenation with no separator added, so any slashes must already be in the
            // constants or the name. Reassigning filename also makes the error log below show the
            // full path.
            filename = BaseConstants.BaseConfig.SD_DIR + BaseConstants.BaseConfig.SD_BUFFER_DIR + filename;

            // 打开文件
            File file = new File( filename );
            // The exists check turns a missing file into a null return instead of a
            // FileNotFoundException.
            if ( file.exists() )
            {
                Tools.println( "readSDBufferFile SD 111 " + filename + "  " + file.length() );
                is = new FileInputStream( file );
                Tools.println( "readSDBufferFile SD 222 " + filename );
            }

        }
        catch ( Exception e )
        {
            // Any exception is logged and swallowed, so the caller only sees null.
            Tools.printError( "error: readSDBufferFile " + filename + " fail ! " );
            e.printStackTrace();
        }

        return is;
    }

    /*******************************************************************************
     * 读文件
     * fileType: 0 = assets, 1 = SD卡active目录, 2 = SD卡buffer目录, 其他 = 按原路径读取
     *******************************************************************************/
    public final static InputStream readFile( byte fileType, String filename )
    {
        InputStream is = null;

        try
        {
            // Asset reads go through the current Activity from Tools, and the name is taken
            // relative to the assets root with no prefix.
            if ( fileType == BaseConstants.FILE_TYPE_IN_APK )
            {
                is = Tools.getActivity().getAssets().open( filename );
            }
            else
            {
                // For SD_ACTIVE and SD_BUFFER_NORMAL the name gets SD_DIR plus the matching
                // subdirectory. Any other type leaves filename untouched, so it is opened exactly
                // as given, for example as an absolute path.
                if ( fileType == BaseConstants.FILE_TYPE_SD_ACTIVE )
                {
                    filename = BaseConstants.BaseConfig.SD_DIR + BaseConstants.BaseConfig.SD_ACTIVE_DIR + filename;
                }
                else if ( fileType == BaseConstants.FILE_TYPE_SD_BUFFER_NORMAL )
                {
                    filename = BaseConstants.BaseConfig.SD_DIR + BaseConstants.BaseConfig.SD_BUFFER_DIR + filename;
                }

                Tools.println( "readFile SD 000 " + filename + "  sdcard: " + BaseConstants.BaseConfig.SD_DIR + "  " );

                // 打开文件
                File file = new File( filename );
                // Same existence guard as readSDBufferFile: a missing file leaves is null.
                if ( file.exists() )
                {
                    Tools.println( "readFile SD 111 " + filename + "  " + file.length() );
                    is = new FileInputStream( file );
                    Tools.println( "readFile SD 222 " + filename );
                }
            }

        }
        catch ( Exception e )
        {
            // Logs the possibly prefixed path and the type code. An asset missing from the APK
            // also ends up here and yields null.
            Tools.printError( "error: readFile " + filename + " fail ! " + fileType );
            e.printStackTrace();
        }

        return is;
    }

    /*******************************************************************************
     * 创建SD卡上的文件，文件名是绝对路径
     *******************************************************************************/
    private static File creatSDFileByWholeName( String FileName ) throws IOException
    {
        File file = new File( FileName );
        // createNewFile returns false when the file already exists, and that result is ignored, so
        // an existing file is returned unchanged. Parent directories are not created, and a
        // missing parent makes this throw IOException.
        file.createNewFile();

        return file;
    }

    /*******************************************************************************
     * 强制创建SD卡上的文件，如果路径不存在，就创建路径,文件名是绝对路径
     *******************************************************************************/
    private static File forceCreateFileByWholeName( String FileName )
    {
        File file = new File( FileName );
        Tools.println( "forceCreateFileByWholeName 111 " + file.exists() + "    " + FileName );
        // Parent directories are made only when the file itself is missing.
        if ( !file.exists() )
        {
            Tools.println( "forceCreateFileByWholeName 222 " + file.exists() + "    " + FileName );
            // The parent is everything before the last '/', so '/sdcard/app/buf/a.png' gives
            // '/sdcard/app/buf'. A name with no '/' makes substring(0, -1) throw
            // StringIndexOutOfBoundsException, which is not caught here.
            creatWholeNameDir( FileName.substring( 0, FileName.lastIndexOf( "/" ) ) );
        }
        Tools.println( "forceCreateFileByWholeName 333 " + file.exists() + "    " + FileName );

        try
        {
            // Returns false without error when the file exists. An IOException is only printed, so
            // the returned File may not exist on disk.
            file.createNewFile();
        }
        catch ( IOException e )
        {
            e.printStackTrace();
        }
        Tools.println( "forceCreateFileByWholeName 555 " + file.exists() + "    " + FileName );

        // Always returns a File object, never null, whether or not creation worked.
        return file;
    }

    public static File createBufferSDFile( final String fileName ) throws IOException
    {
        // Creates the file under the buffer directory, parents included. IO failures inside the
        // helper are printed, not thrown.
        return forceCreateFileByWholeName( BaseConstants.BaseConfig.SD_DIR + BaseConstants.BaseConfig.SD_BUFFER_DIR + fileName );
    }

    /*******************************************************************************
     * 在SD卡目录下创建文件，路径不存在时会先创建路径
     *******************************************************************************/
    public static File createAbsSDFile( final String fileName )
    {
        // Resolves fileName against SD_DIR alone, without the buffer or active subdirectory.
        return forceCreateFileByWholeName( BaseConstants.BaseConfig.SD_DIR + fileName );
    }

    /*******************************************************************************
     * 删除文件
     * 
     * @param filename
     * @return 是否删除成功
     *******************************************************************************/
    public static boolean deleteFile( final String filename )
    {
        File file = new File( filename );
        Tools.println( "\u5220\u9664\u6587\u4ef6\uff1a" + filename );
        // filename is used as given, with no SD_DIR prefix. File.delete returns false for a
        // missing file or a non-empty directory.
        return file.delete();
    }

    /*******************************************************************************
     * 描述:删除路径下的文件夹或文件
     * 
     * @param filepath := 删除目标
     *******************************************************************************/
    public final static void del( final String filepath )
    {
        File f = new File( filepath );

        Tools.println( "del 111 " + filepath + "  " + ( f.exists() && f.isDirectory() ) );

        // Directories are emptied depth first. Each subdirectory goes back through del, which
        // removes its contents and then the subdirectory itself, and the parent is deleted last.
        if ( f.exists() && f.isDirectory() )
        { // 判断是否为文件夹
            // A directory that is already empty is deleted straight away.
            if ( f.listFiles().length == 0 )
            { // 是否是空文件夹
                f.delete();
            }
            else
            {
                File[] delFile = f.listFiles();
                final int i = f.listFiles().length;
                for ( int j = 0; j < i; j++ )
                {
                    if ( delFile[j].isDirectory() )
                    {
                        // The recursive call also removes the child directory, because del deletes
                        // a directory once its contents are gone.
                        del( delFile[j].getAbsolutePath() ); // 递归调用del方法并取得子目录路径

                    }
                    else
                    {
                        Tools.println( "del \u5220\u9664\u6587\u4ef6" + delFile[j].getAbsolutePath() );
                        delFile[j].delete();
                    }

                }

                Tools.println( "del \u5220\u9664\u76ee\u5f55" + f.getAbsolutePath() );
                // The directory goes last; delete only succeeds once every entry above was
                // removed.
                f.delete();
            }
        }
        else if ( f.exists() && f.isFile() )
        { // 判断文件是否存在
            // A plain file is deleted directly. A missing path fails both branches, so nothing
            // happens.
            Tools.println( "del \u5220\u9664\u6587\u4ef6" + f.getAbsolutePath() );
            f.delete();
        } // 文件删除
    }

    /*******************************************************************************
     * 删除空目录
     * 
     * @param dir 将要删除的目录路径
     *******************************************************************************/
    public static void deleteEmptyDir( final File dir )
    {
        // Non-directories, including missing paths, are ignored, and regular files are never
        // deleted anywhere in the tree.
        if ( dir.isDirectory() )
        {
            File[] fs = dir.listFiles();
            if ( fs != null && fs.length > 0 )
            {
                File tmpFile;
                for ( int i = 0; i < fs.length; i++ )
                {
                    tmpFile = fs[i];
                    if ( tmpFile.isDirectory() )
                    {
                        // Recursing first removes the child's own empty subdirectories before the
                        // child's emptiness is tested. For example, with a/b/c all empty, c is
                        // removed, which leaves b empty so it is removed, then a.
                        deleteEmptyDir( tmpFile );
                    }
                    // isDirectory is checked again because the recursive call may already have
                    // deleted tmpFile. In that case the check is false and listFiles is never
                    // reached.
                    if ( tmpFile.isDirectory() && tmpFile.listFiles().length <= 0 )
                    {
                        tmpFile.delete();
                        Tools.printWarning( "\u5220\u9664\u7a7a\u76ee\u5f55\uff1a" + tmpFile.getAbsolutePath() );
                    }
                }
            }
            // dir itself is removed when it ends up empty, so running this on a tree with no files
            // also deletes its root.
            if ( dir.isDirectory() && dir.listFiles().length == 0 )
            {
                dir.delete();
                Tools.printWarning( "\u5220\u9664\u7a7a\u76ee\u5f55\uff1a" + dir.getAbsolutePath() );
            }
        }
    }

    /*******************************************************************************
     * 创建SD卡上的目录，文件名是绝对路径
     *******************************************************************************/
    private static File creatWholeNameDir( String dirName )
    {
        Tools.println( "forceCreateFileByWholeName creatWholeNameDir 111 " + dirName );
        File dir = new File( dirName );
        Tools.println( "forceCreateFileByWholeName creatWholeNameDir 222 " + dirName );
        // mkdirs creates every missing parent. Its result is ignored, and it also returns false
        // when the directory already existed, so the File comes back either way.
        dir.mkdirs();
        Tools.println( "forceCreateFileByWholeName creatWholeNameDir 333 " + dirName );

        return dir;
    }

    /*******************************************************************************
     * 创建sd上有关目录的方法
     *******************************************************************************/
    public static File creatSDDir( String dirName )
    {
        // dirName is appended to SD_DIR, and the resulting directory is not checked afterwards.
        return creatWholeNameDir( BaseConstants.BaseConfig.SD_DIR + dirName );
    }

    public static boolean isFileExist( String filepath )
    {
        File file = new File( filepath );
        // True for directories as well as regular files.
        return file.exists();
    }

    /*******************************************************************************
     * 将网络下载的输入流写入SD卡buffer目录中
     * 
     * @param distName 文件名
     * @param input 输入流
     *******************************************************************************/
    @SuppressWarnings( "resource" )
    public static File write2BufferSDFromInput( String distName, InputStream input )
    {
        File file = null;

        OutputStream output = null;
        try
        {
            file = FileUtil.createBufferSDFile( distName );
            // The buffer file and its parents were created just above. Opening the
            // FileOutputStream truncates an existing file of the same name.
            output = new FileOutputStream( file );

            // 1024*4
            byte buffer[] = new byte[4096];
            int temp;
            // Copies in 4096-byte chunks until read returns -1. Only the count actually read is
            // written, so a short last chunk adds no padding.
            while ( ( temp = input.read( buffer ) ) != -1 )
            {
                output.write( buffer, 0, temp );
            }
            output.flush();
            output.close();
            // The caller's input stream is closed here on success, so it cannot be reused
            // afterwards.
            input.close();
            Tools.println( "\u4e0b\u8f7d\u6587\u4ef6\u540d:" + file.getAbsolutePath() + "   \u6587\u4ef6\u5927\u5c0f:" + file.length() + "\u5b57\u8282!" );
        }
        catch ( IOException e )
        {
            e.printStackTrace();
            // On an IOException the network controller's error code is set to WRITE_FILE_ERROR.
            // The File created above is still returned, possibly partly written, so the error
            // code, not null, is what signals the failure.
            Tools.getNetworkCtrl().setErrorCode( BaseConstants.NetErrorCode.WRITE_FILE_ERROR,
                                                 "write2BufferSDFromInput: " + distName );
        }
        return file;
    }

    /*******************************************************************************
     * 将输入流写到SD卡里，并返回文件结构
     * 读到流结束或已读够filelength字节为止
     * distName 文件名(绝对路径)
     * filelength 文件大小
     *******************************************************************************/
    public static File write2SDFromInputWithPercent( String distName, InputStream input, int
        filelength ) throws IOException
    {
        // Parents must already exist, since creatSDFileByWholeName does not create them and throws
        // IOException instead.
        final File file = creatSDFileByWholeName( distName );
        // 数据写到里面
        final OutputStream output = new FileOutputStream( file );
        // 1024*4
        final byte buffer[] = new byte[4096];
        int temp, tempsum = 0;
        // The do-while always performs at least one read, even when filelength is 0 or negative.
        do
        {

            // The loop stops at end of stream or once tempsum reaches filelength, but whole chunks
            // are written. With filelength 5000, two reads of 4096 give tempsum 8192, and all 8192
            // bytes are written. The input stream is left open for the caller.
            if ( ( temp = input.read( buffer ) ) != -1 )
            {
                output.write( buffer, 0, temp );
                tempsum += temp;
            }

        }
        while ( ( temp != -1 ) && ( tempsum < filelength ) );

        output.flush();
        output.close();

        // file.length() shows the bytes actually written, which may differ from filelength.
        Tools.println( "\u6587\u4ef6\u5927\u5c0f\u4e3a\uff1a" + file.length() );

        return file;
    }

    /*******************************************************************************
     * 以SD根目录为参考目录，在文件中写字符串
     *******************************************************************************/
    public static final void writeSDFile( String str, String fileName )
    {
        FileWriter fw = null;
        try
        {
            // The path is SD_DIR + fileName, and no directory is created. A missing parent makes
            // this constructor throw, and the catch below logs it.
            fw = new FileWriter( BaseConstants.BaseConfig.SD_DIR + fileName );

            final File f = new File( BaseConstants.BaseConfig.SD_DIR + fileName );
            fw.write( str );

            // A second stream on the same file writes a short and a UTF string through
            // DataOutputStream, and its own finally closes it.
            final FileOutputStream os = new FileOutputStream( f );
            final DataOutputStream out = new DataOutputStream( os );
            try
            {
                out.writeShort( 2 );
                out.writeUTF( "" );
            }
            finally
            {
                out.close();
            }
            Tools.println( out );

            fw.flush();
            fw.close();
            Tools.println( fw );
        }
        catch ( Exception e )
        {
            // Every exception is logged rather than thrown, so callers get no signal that the
            // write failed.
            Tools.printError( "writeSDFile error: " + e );
            // The writer is closed on errors too.
            try
            {
                if ( fw != null )
                {
                    fw.close();
                }
            }
            catch ( IOException e1 )
            {
                e1.printStackTrace();
            }
        }
    }

    /*******************************************************************************
     * 复制单个文件,自己声明新文件名
     * 
     * @param srcFile 源文件
     * @param destDir 目标目录
     * @param newFileName 新文件名
     * @return 复制的字节数，失败时返回-1
     *******************************************************************************/
    public static long copyFile( final File srcFile, final File destDir, final String newFileName )
        throws Exception
    {

        // The three checks run in order, and each returns -1 before any stream is opened, so a
        // failed check never creates the destination.
        if ( !srcFile.exists() )
        { // 源文件不存在
            Tools.printWarning( "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728" );
            return -1;
        }

        if ( !destDir.exists() )
        { // 目标目录不存在
            Tools.printWarning( "\u76ee\u6807\u76ee\u5f55\u4e0d\u5b58\u5728" );
            return -1;
        }

        if ( newFileName == null )
        { // 文件名为null
            Tools.printWarning( "\u6587\u4ef6\u540d\u4e3anull" );
            return -1;
        }

        // One byte is copied per read and write call, and the buffered streams batch the
        // underlying disk I/O.
        final BufferedInputStream bin = new BufferedInputStream( new FileInputStream( srcFile ) );
        // newFileName is resolved inside destDir, and an existing file there is truncated and
        // overwritten.
        final File destFile = new File( destDir, newFileName );

        final BufferedOutputStream bout = new BufferedOutputStream( new FileOutputStream( destFile ) );
        int b;
        // i counts every byte read, and that count is the return value. I/O exceptions are not
        // caught here; they propagate through throws Exception.
        int i = 0;
        final long t1 = System.currentTimeMillis();
        long t2;
        while ( ( b = bin.read() ) != -1 )
        {
            i++;
            bout.write( b );
        }
        t2 = System.currentTimeMillis();
        bout.flush();
        bin.close();
        bout.close();

        // The elapsed time covers only the copy loop, not flush or close, and is used just for the
        // log.
        final long t = t2 - t1;
        Tools.println( "\u590d\u5236\u4e86" + i + "\u4e2a\u5b57\u8282\u65f6\u95f4" + t );
        return i;
    }

    /*******************************************************************************
     * 复制单个文件,目标文件路径不存在时会先创建
     * 
     * @param srcName 原文件路径
     * @param newFileName 复制后路径
     * @return 复制的字节数，源文件不存在时返回-1，出错时返回0
     *******************************************************************************/
    public static long copyFile( final String srcName, final String newFileName )
    {
        final File srcFile = new File( srcName );
        final File destFile = forceCreateFileByWholeName( newFileName );
        long copySizes = 0;

        // A missing source returns -1 right away.
        if ( !srcFile.exists() )
        { // 源文件不存在
            Tools.printWarning( "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728" );
            return -1;
        }

        if ( newFileName == null )
        { // 文件名为null
            Tools.printWarning( "\u6587\u4ef6\u540d\u4e3anull" );
            return -1;
        }

        // Any exception inside the try is caught and logged, leaving copySizes at 0, so 0 means
        // either an empty source or an error.
        try
        {
            Tools.println( "copyFile 111 " + srcFile.getAbsolutePath() + "  " + destFile.getAbsolutePath() );

            final BufferedInputStream bin = new BufferedInputStream( new FileInputStream( srcFile ) );
            Tools.println( "copyFile 222 " + srcFile.getAbsolutePath() + "  " + destFile.getAbsolutePath() );

            final BufferedOutputStream bout = new BufferedOutputStream( new FileOutputStream( destFile ) );
            Tools.println( "copyFile 333 " + srcFile.getAbsolutePath() + "  " + destFile.getAbsolutePath() );

            int b;
            int i = 0;
            final long t1 = System.currentTimeMillis();
            while ( ( b = bin.read() ) != -1 )
            {
                i++;
                bout.write( b );
            }
            final long t2 = System.currentTimeMillis();
            bout.flush();
            bin.close();
            bout.close();
            // copySizes is set only after both streams are closed, so a failure in flush or close
            // also gives 0.
            copySizes = i;

            final long t = t2 - t1;
            Tools.println( "copyFile \u590d\u5236\u4e86" + i + "\u4e2a\u5b57\u8282" + "\u65f6\u95f4" + t );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            Tools.printError( "copyFile error!" );
        }
        return copySizes;
    }

    /*******************************************************************************
     * 用文件通道复制单个文件
     * 
     * @param srcName 原文件路径
     * @param newFileName 复制后路径
     * @return 复制的字节数，源文件不存在时返回-1，出错时返回0
     *******************************************************************************/
    public static long copyFileFast( String srcName, String newFileName )
    {
        long copySizes = 0;
        File srcFile = new File( srcName );
        // destDir holds the full destination file path, not a directory. No parent directories are
        // created, so a missing parent makes FileOutputStream throw and the method returns 0.
        File destDir = new File( newFileName );
        // Result codes: -1 for a missing source, 0 after an I/O exception, otherwise the source
        // size.
        if ( !srcFile.exists() )
        { // 源文件不存在
            Tools.println( "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728" );
            copySizes = -1;
            Tools.println( "copyFileFast  \u6e90\u6587\u4ef6\u4e0d\u5b58\u5728 !" );
        }
        else if ( newFileName == null )
        { // 文件名为null
            Tools.println( "\u6587\u4ef6\u540d\u4e3anull" );
            copySizes = -1;
            Tools.println( "copyFileFast  \u6587\u4ef6\u540d\u4e3anull" );
        }
        else
        {
            try
            {
                Tools.println( "copyFileFast 111 " + srcFile.getAbsolutePath() + "   "
                    + destDir.getAbsolutePath() );

                final FileChannel fcin = new FileInputStream( srcFile ).getChannel();
                final FileChannel fcout = new FileOutputStream( destDir ).getChannel();

                Tools.println( "copyFileFast 222 " + srcFile.getAbsolutePath() + "   "
                    + destDir.getAbsolutePath() );

                final long t1 = System.currentTimeMillis();
                // 整个文件一次性通过通道转移
                final long size = fcin.size();
                // A single transferTo call starts at position 0 and asks for the channel's size.
                // The count reported is fcin.size() taken before the transfer.
                fcin.transferTo( 0, fcin.size(), fcout );

                Tools.println( "copyFileFast 333 " + srcFile.getAbsolutePath() + "   "
                    + destDir.getAbsolutePath() );

                final long t2 = System.currentTimeMillis();
                // Closing a channel from getChannel also closes the stream it came from.
                fcin.close();
                fcout.close();

                final long t = t2 - t1;

                Tools.println( "copyFileFast 555 " + srcFile.getAbsolutePath() + "   "
                    + destDir.getAbsolutePath() );
                Tools.println( "\u590d\u5236\u4e86" + size + "\u4e2a\u5b57\u8282" + "\u65f6\u95f4" + t );

                copySizes = size;
            }
            catch ( final FileNotFoundException e )
            {
                e.printStackTrace();
            }
            catch ( final IOException e )
            {
                e.printStackTrace();
            }
        }

        return copySizes;
    }

    /*******************************************************************************
     * 用文件通道复制单个文件
     * 
     * @param srcFile 源文件
     * @param destDir 目标目录
     * @param newFileName 新文件名
     * @return 复制的字节数，失败时返回-1
     *******************************************************************************/
    @SuppressWarnings( "resource" )
    public static long copyFileFast( File srcFile, File destDir, String newFileName )
        throws Exception
    {
        long copySizes = 0;
        // Same -1 checks as copyFile(File, File, String), but logged to System.out. When all pass,
        // the file is written as newFileName inside destDir and replaces any existing one.
        if ( !srcFile.exists() )
        { // 源文件不存在
            System.out.println( "\u6e90\u6587\u4ef6\u4e0d\u5b58\u5728" );
            copySizes = -1;
        }
        else if ( !destDir.exists() )
        { // 目标目录不存在
            System.out.println( "\u76ee\u6807\u76ee\u5f55\u4e0d\u5b58\u5728" );
            copySizes = -1;
        }
        else if ( newFileName == null )
        { // 文件名为null
            System.out.println( "\u6587\u4ef6\u540d\u4e3anull" );
            copySizes = -1;
        }
        else
        {
            // 设置输入和输出通道
            final FileChannel fcin = new FileInputStream( srcFile ).getChannel();
            final FileChannel fcout = new FileOutputStream( new File( destDir, newFileName ) )
                .getChannel();

            // 获取起始时间
            final long t1 = System.currentTimeMillis();
            final long size = fcin.size();
            // Exceptions from opening or transferring propagate to the caller, unlike the String
            // overload, which returns 0.
            fcin.transferTo( 0, fcin.size(), fcout );
            // 获取结束时间
            final long t2 = System.currentTimeMillis();
            fcin.close();
            fcout.close();

            final long t = t2 - t1;
            System.out.println( "\u590d\u5236\u4e86" + size + "\u4e2a\u5b57\u8282" + "\u65f6\u95f4" + t );

            // Returns the source size read before the transfer.
            copySizes = size;
        }

        return copySizes;
    }

    /*******************************************************************************
     * 复制目录下的所有文件
     * 
     * @param sourceDir 源目录
     * @param targetDir 目标目录
     *******************************************************************************/
    public static void copyDirectiory( String sourceDir, String targetDir ) throws Exception
    {
        // 新建目标目录
        ( new File( targetDir ) ).mkdirs();
        // 获取源文件夹当前下的文件或目录
        final File[] file = ( new File( sourceDir ) ).listFiles();
        // targetDir and its parents were created just above, so the destDir check in copyFileFast
        // passes for each file. For a missing or non-directory sourceDir, listFiles returns null
        // and file.length throws NullPointerException.
        for ( int i = 0; i < file.length; i++ )
        {
            // Files are copied under the same name into targetDir, and the returned byte count is
            // discarded.
            if ( file[i].isFile() )
            {
                // 源文件
                final File sourceFile = file[i];
                // 目标文件
                copyFileFast( sourceFile, new File( targetDir ), file[i].getName() );
            }
            // Subdirectories recurse with paths joined by '/'. For example, sourceDir 'a' with
            // child 'img' copies 'a/img' to targetDir + '/img', which the recursive call creates.
            if ( file[i].isDirectory() )
            {
                // 准备复制的源文件夹
                String dir1 = sourceDir + "/" + file[i].getName();
                // 准备复制的目标文件夹
                String dir2 = targetDir + "/" + file[i].getName();
                copyDirectiory( dir1, dir2 );
            }
        }
    }

    /*******************************************************************************
     * 描述:清除路径下的文件夹和文件
     * 
     * @param filepath :=> 清空目标
     *******************************************************************************/
    public static void clearDir( final String filepath ) throws IOException
    {
        File f = new File( filepath );
        // Unlike del, a directory with contents is kept and only its contents go; an already empty
        // directory at filepath is itself deleted. A missing path or a plain file is left alone.
        if ( f.exists() && f.isDirectory() )
        { // 判断是否为文件夹
            if ( f.listFiles().length == 0 )
            { // 是否是空文件夹
                f.delete();
            }
            else
            {
                final File[] delFile = f.listFiles();
                final int i = f.listFiles().length;
                for ( int j = 0; j < i; j++ )
                {
                    if ( delFile[j].isDirectory() )
                    {
                        // The recursive call empties the subdirectory first, so the delete below
                        // can then remove it, which only works once it is empty.
                        clearDir( delFile[j].getAbsolutePath() ); // 递归调用clearDir方法并取得子目录路径
                    }

                    // Runs for files and subdirectories alike. For example, clearDir('d') with
                    // d/x.txt and d/s/y.txt deletes y.txt then s, and x.txt, leaving d empty but
                    // present.
                    delFile[j].delete();
                }
            }
        }
    }

}
