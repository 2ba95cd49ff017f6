package com.duowan.makefriends.sdkmiddleware.channel
