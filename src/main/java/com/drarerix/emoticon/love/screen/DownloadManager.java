package com.drarerix.emoticon.love.screen; public class DownloadManager {}
